// Stands in for the extractor library's org.schabi.newpipe.extractor.stream.VideoStream.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public final class VideoStream extends Stream {
    public static final String RESOLUTION_UNKNOWN = "";

    private final String resolution;
    public final boolean isVideoOnly;
    private final int itag;
    private final int bitrate;
    private final int width;
    private final int height;
    private final int fps;
    private final String quality;
    private final String codec;

    private VideoStream(final Builder b) {
        super(b.id, b.content, b.isUrl, b.mediaFormat, b.deliveryMethod, b.manifestUrl);
        this.resolution = b.resolution == null ? RESOLUTION_UNKNOWN : b.resolution;
        this.isVideoOnly = b.isVideoOnly;
        this.itag = b.itag;
        this.bitrate = b.bitrate;
        this.width = b.width;
        this.height = b.height;
        this.fps = b.fps;
        this.quality = b.quality;
        this.codec = b.codec;
    }

    @Override
    public boolean equalStats(final Stream cmp) {
        return super.equalStats(cmp) && cmp instanceof VideoStream
                && resolution.equals(((VideoStream) cmp).resolution)
                && isVideoOnly == ((VideoStream) cmp).isVideoOnly;
    }

    public String getResolution() {
        return resolution;
    }

    public boolean isVideoOnly() {
        return isVideoOnly;
    }

    public int getItag() {
        return itag;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public String getQuality() {
        return quality;
    }

    public String getCodec() {
        return codec;
    }

    public static final class Builder {
        private String id = ID_UNKNOWN;
        private String content;
        private boolean isUrl;
        private MediaFormat mediaFormat;
        private DeliveryMethod deliveryMethod = DeliveryMethod.PROGRESSIVE_HTTP;
        private String manifestUrl;
        private String resolution;
        private boolean isVideoOnly;
        private int itag;
        private int bitrate;
        private int width;
        private int height;
        private int fps;
        private String quality;
        private String codec;

        public Builder setId(final String id) {
            this.id = id;
            return this;
        }

        public Builder setContent(final String content, final boolean isUrl) {
            this.content = content;
            this.isUrl = isUrl;
            return this;
        }

        public Builder setMediaFormat(final MediaFormat mediaFormat) {
            this.mediaFormat = mediaFormat;
            return this;
        }

        public Builder setDeliveryMethod(final DeliveryMethod deliveryMethod) {
            this.deliveryMethod = deliveryMethod;
            return this;
        }

        public Builder setManifestUrl(final String manifestUrl) {
            this.manifestUrl = manifestUrl;
            return this;
        }

        public Builder setResolution(final String resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setIsVideoOnly(final boolean isVideoOnly) {
            this.isVideoOnly = isVideoOnly;
            return this;
        }

        public Builder setItag(final int itag) {
            this.itag = itag;
            return this;
        }

        public Builder setBitrate(final int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setSize(final int width, final int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setFps(final int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setQuality(final String quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCodec(final String codec) {
            this.codec = codec;
            return this;
        }

        /**
         * Only content is checked here. The library's build() also throws IllegalStateException
         * when the resolution, the delivery method or the video-only flag is unset. This stub
         * instead turns a null resolution into RESOLUTION_UNKNOWN, leaves the flag false and
         * accepts a null delivery method.
         */
        public VideoStream build() {
            if (content == null) {
                throw new IllegalStateException("The content of the video stream has been not set");
            }
            return new VideoStream(this);
        }
    }
}
