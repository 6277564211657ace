/*
 * Global mutable flag for the download ad state, shared by the ad listeners; it starts as "none".
 */
package free.tube.premium.videoder.adsmanager;

public abstract class AdsUtils {
    public static String downloadAdType = "none";
}
