// Stands in for the extractor library's org.schabi.newpipe.extractor.stream.AudioStream.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/**
 * Holds one audio source, made only through its Builder, which starts with an unknown id,
 * progressive HTTP delivery and unknown bitrate, and whose build() throws until setContent has
 * been called. The shared fields go to Stream; getBitrate returns the same value as
 * getAverageBitrate, and equalStats adds the bitrate to Stream's checks.
 */
public final class AudioStream extends Stream {
    public static final int UNKNOWN_BITRATE = -1;

    private final int averageBitrate;
    private final int itag;
    private final String codec;
    private final String audioTrackId;
    private final String audioTrackName;

    private AudioStream(final Builder b) {
        super(b.id, b.content, b.isUrl, b.mediaFormat, b.deliveryMethod, b.manifestUrl);
        this.averageBitrate = b.averageBitrate;
        this.itag = b.itag;
        this.codec = b.codec;
        this.audioTrackId = b.audioTrackId;
        this.audioTrackName = b.audioTrackName;
    }

    @Override
    public boolean equalStats(final Stream cmp) {
        return super.equalStats(cmp) && cmp instanceof AudioStream
                && averageBitrate == ((AudioStream) cmp).averageBitrate;
    }

    public int getAverageBitrate() {
        return averageBitrate;
    }

    public int getBitrate() {
        return averageBitrate;
    }

    public int getItag() {
        return itag;
    }

    public String getCodec() {
        return codec;
    }

    public String getAudioTrackId() {
        return audioTrackId;
    }

    public String getAudioTrackName() {
        return audioTrackName;
    }

    public static final class Builder {
        private String id = ID_UNKNOWN;
        private String content;
        private boolean isUrl;
        private MediaFormat mediaFormat;
        private DeliveryMethod deliveryMethod = DeliveryMethod.PROGRESSIVE_HTTP;
        private String manifestUrl;
        private int averageBitrate = UNKNOWN_BITRATE;
        private int itag;
        private String codec;
        private String audioTrackId;
        private String audioTrackName;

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

        public Builder setAverageBitrate(final int averageBitrate) {
            this.averageBitrate = averageBitrate;
            return this;
        }

        public Builder setItag(final int itag) {
            this.itag = itag;
            return this;
        }

        public Builder setCodec(final String codec) {
            this.codec = codec;
            return this;
        }

        public Builder setAudioTrackId(final String audioTrackId) {
            this.audioTrackId = audioTrackId;
            return this;
        }

        public Builder setAudioTrackName(final String audioTrackName) {
            this.audioTrackName = audioTrackName;
            return this;
        }

        public AudioStream build() {
            if (content == null) {
                throw new IllegalStateException("The content of the audio stream has been not set");
            }
            return new AudioStream(this);
        }
    }
}
