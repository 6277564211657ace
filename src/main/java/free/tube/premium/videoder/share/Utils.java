/*
 * Holds the share link prefix and the last link OpenSharedVideo received.
 */
package free.tube.premium.videoder.share;

public abstract class Utils {

    public static String VIDEO_SHARE_URL = "https://videolink.example/v?=";
    public static String VIDEO_LINK = "empty";
}
