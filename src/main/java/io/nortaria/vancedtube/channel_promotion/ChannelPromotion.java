package io.nortaria.vancedtube.channel_promotion;

import android.app.Activity;

/**
 * The main screen's hook for promoting a channel. The app names no channel to promote, so there
 * is nothing to show.
 */
public final class ChannelPromotion {
    private ChannelPromotion() {
    }

    public static void init(final Activity activity) {
        // No promoted channel is configured in this app.
    }
}
