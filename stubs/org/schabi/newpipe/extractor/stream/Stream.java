// Stands in for the extractor library's org.schabi.newpipe.extractor.stream.Stream.
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

import org.schabi.newpipe.extractor.MediaFormat;

/** One playable (or downloadable) source of a stream: its content URL, format and delivery. */
public abstract class Stream implements Serializable {
    /**
     * Holds one source's id, content, format, delivery and manifest URL; getUrl and getFormatId
     * derive from these, and equalStats compares format, delivery and whether the content is a
     * URL.
     */
    public static final int FORMAT_ID_UNKNOWN = -1;
    public static final String ID_UNKNOWN = " ";

    private final String id;
    private final MediaFormat mediaFormat;
    private final String content;
    private final boolean isUrl;
    private final DeliveryMethod deliveryMethod;
    private final String manifestUrl;

    public Stream(final String id, final String content, final boolean isUrl,
                  final MediaFormat format, final DeliveryMethod deliveryMethod,
                  final String manifestUrl) {
        this.id = id;
        this.content = content;
        this.isUrl = isUrl;
        this.mediaFormat = format;
        this.deliveryMethod = deliveryMethod == null ? DeliveryMethod.PROGRESSIVE_HTTP : deliveryMethod;
        this.manifestUrl = manifestUrl;
    }

    public boolean equalStats(final Stream other) {
        return other != null && mediaFormat == other.mediaFormat
                && deliveryMethod == other.deliveryMethod && isUrl == other.isUrl;
    }

    public String getId() {
        return id;
    }

    /** The content when it is a URL, else null. */
    public String getUrl() {
        return isUrl ? content : null;
    }

    public String getContent() {
        return content;
    }

    public boolean isUrl() {
        return isUrl;
    }

    public MediaFormat getFormat() {
        return mediaFormat;
    }

    public int getFormatId() {
        return mediaFormat == null ? FORMAT_ID_UNKNOWN : mediaFormat.id;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getManifestUrl() {
        return manifestUrl;
    }
}
