package free.tube.premium.videoder.share;

import android.content.Context;

import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.ShareUtils;

/**
 * Shares a video as the app's own link (Utils.VIDEO_SHARE_URL and the video id), which
 * OpenSharedVideo opens again in the app.
 */
public final class ShareVideo {
    private ShareVideo() {
    }

    public static void share(final Context context, final String name, final String url) {
        ShareUtils.shareText(context, name, name + "\n" + Utils.VIDEO_SHARE_URL + AppUtils.getVideoId(url));
    }
}
