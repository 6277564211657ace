package io.nortaria.vancedtube.retrofit;

/** The key the app sends with YouTube Data API calls. */
public final class YouTubeAPIKey {
    private static final YouTubeAPIKey INSTANCE = new YouTubeAPIKey();

    private YouTubeAPIKey() {
    }

    public static YouTubeAPIKey getInstance() {
        return INSTANCE;
    }

    public String getKey() {
        return "YOUR_API_KEY";
    }
}
