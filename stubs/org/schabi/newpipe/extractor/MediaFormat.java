// Stands in for the extractor library's org.schabi.newpipe.extractor.MediaFormat.
package org.schabi.newpipe.extractor;

public enum MediaFormat {
    MPEG_4(0x0, "MPEG-4", "mp4", "video/mp4"),
    v3GPP(0x10, "3GPP", "3gp", "video/3gpp"),
    WEBM(0x20, "WebM", "webm", "video/webm"),
    M4A(0x100, "m4a", "m4a", "audio/mp4"),
    WEBMA(0x200, "WebM", "webm", "audio/webm"),
    MP3(0x300, "MP3", "mp3", "audio/mpeg"),
    OPUS(0x400, "opus", "opus", "audio/opus"),
    OGG(0x500, "ogg", "ogg", "audio/ogg"),
    VTT(0x1000, "WebVTT", "vtt", "text/vtt"),
    TTML(0x2000, "Timed Text Markup Language", "ttml", "application/ttml+xml"),
    TRANSCRIPT1(0x3000, "TranScript v1", "srv1", "text/xml"),
    TRANSCRIPT2(0x4000, "TranScript v2", "srv2", "text/xml"),
    TRANSCRIPT3(0x5000, "TranScript v3", "srv3", "text/xml"),
    SRT(0x6000, "SubRip file format", "srt", "text/srt");

    public final int id;
    public final String name;
    public final String suffix;
    public final String mimeType;

    MediaFormat(final int id, final String name, final String suffix, final String mimeType) {
        this.id = id;
        this.name = name;
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public static MediaFormat getFormatById(final int id) {
        for (final MediaFormat format : values()) {
            if (format.id == id) {
                return format;
            }
        }
        return null;
    }

    public static String getNameById(final int id) {
        final MediaFormat format = getFormatById(id);
        return format == null ? "" : format.name;
    }

    public static String getSuffixById(final int id) {
        final MediaFormat format = getFormatById(id);
        return format == null ? "" : format.suffix;
    }

    public static String getMimeById(final int id) {
        final MediaFormat format = getFormatById(id);
        return format == null ? null : format.mimeType;
    }

    public static MediaFormat getFromMimeType(final String mimeType) {
        for (final MediaFormat format : values()) {
            if (format.mimeType.equals(mimeType)) {
                return format;
            }
        }
        return null;
    }

    public static MediaFormat getFromSuffix(final String suffix) {
        for (final MediaFormat format : values()) {
            if (format.suffix.equals(suffix)) {
                return format;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMimeType() {
        return mimeType;
    }
}
