package io.nortaria.vancedtube.data_controller;

/**
 * Remembers the video a list row showed last, with the ad retry count at that moment.
 */
public final class DataControllerInfo {
    public static String lastItemUrl;
    public static String lastItemName;
    public static int lastRetryCount;

    private DataControllerInfo() {
    }

    public static void saveItemInfo(final String url, final String name, final int retryCount) {
        lastItemUrl = url;
        lastItemName = name;
        lastRetryCount = retryCount;
    }
}
