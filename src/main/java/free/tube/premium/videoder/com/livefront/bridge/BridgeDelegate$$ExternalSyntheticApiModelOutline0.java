/*
 * Gathers static wrappers, each making a single Android framework call: building a video
 * PerformancePoint, setting or clearing a NotificationManager's notification delegate, sizing a
 * RenderNode and setting an audio capture policy.
 */
package free.tube.premium.videoder.com.livefront.bridge;

import android.app.NotificationManager;
import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;

public abstract class BridgeDelegate$$ExternalSyntheticApiModelOutline0 {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint m(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    public static void m() {
    }

    public static void m(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    /**
     * Passing null clears whatever delegate m(NotificationManager) set.
     */
    public static void m$1(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    /**
     * Left and top are fixed at 0, so i and i2 become right and bottom: m(node, 200, 100) gives a
     * 200 by 100 node at the origin.
     */
    public static void m(RenderNode renderNode, int i, int i2) {
        renderNode.setPosition(0, 0, i, i2);
    }

    public static void m(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }
}
