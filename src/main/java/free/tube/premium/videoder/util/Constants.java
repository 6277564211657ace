package free.tube.premium.videoder.util;

public final class Constants {
    /** The id of the YouTube service in the extractor's service list. */
    public static final int YOUTUBE_SERVICE_ID = 0;

    private Constants() {
    }
}
