/*
 * Static helpers that each set one field of an android.media.metrics TrackChangeEvent.Builder. The
 * class is abstract and has only static members, so callers use it without an instance. The track
 * state is not taken as an argument: callers choose it by calling the on or off helper.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

public abstract class MediaMetricsListener$$ExternalSyntheticApiModelOutline1 {
    /**
     * The builder's setter result is dropped; the builder is changed in place, so the caller keeps
     * its own reference for later setters and for build.
     */
    public static void setBitrate(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }

    public static void setHeight(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }

    /**
     * Passes the fixed state 1; setTrackStateOff passes 0 to the same setter.
     */
    public static void setTrackStateOn(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }

    /**
     * Counterpart of setTrackStateOn; whichever of the two is called last on a builder decides the
     * state it builds.
     */
    public static void setTrackStateOff(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    /**
     * The frame rate is passed as a float without rounding, unlike the int fields above.
     */
    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }

    public static void setLanguage(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }

    public static void setChannelCount(TrackChangeEvent.Builder builder, int i) {
        builder.setChannelCount(i);
    }
}
