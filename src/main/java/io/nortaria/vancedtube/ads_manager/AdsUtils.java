/*
 * Holds ad unit ids and shared ad state as static fields, and fetches a JSON ad config over HTTP
 * that can change the AdMob application id at runtime. fetchRemoteAdConfig enqueues an OkHttp
 * call. On a successful response it reads the body on the network thread, then parses it on the
 * activity's UI thread. When "changeAppID" is true there, it passes "AdMobAppID" to
 * updateAdMobAppId. Other fields are shared with the ad managers, such as retryCount, which
 * InterstitialAdManager counts and resets.
 */
package io.nortaria.vancedtube.ads_manager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.safedk.android.internal.partials.SmaatoNetworkBridge;

import free.tube.premium.videoder.util.HostOverride;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsUtils {
    /**
     * Mutable statics read when an ad object is built, so a new value only reaches ads created
     * after the change; adMobAppIdA is the one updateAdMobAppId rewrites.
     */
    public static String adMobAppIdA = "YOUR_APP_ID";
    public static String adMobAppIdB = "YOUR_APP_ID";
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String BannerAndNativeAdUnitId = "YOUR_BANNER_NATIVE_AD_UNIT_ID";
    public static String BannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String RewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    public static String RewardedInterstitialAdUnitId = "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID";
    public static String AppOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String InterstitialVideoAdUnitId = "YOUR_INTERSTITIAL_VIDEO_AD_UNIT_ID";
    public static String RewardedVideoAdUnitId = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";

    public static Activity currentActivity;
    public static boolean adsEnabledFlag;
    public static boolean changeAppIdPending = false;
    // Failed interstitial loads in a row, counted by InterstitialAdManager.
    public static int retryCount;

    public static void init() {
    }

    public static void fetchRemoteAdConfig(final Activity activity) {

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostOverride.interceptor()).build();
        // The endpoint is stored Base64-encoded and decoded into a string before the request is
        // built.
        String link = "aHR0cHM6Ly92YW5jZWQuY2MvdmFuY2VkLmFwcC9ob3VzZV9hZHMvYWRzLmpzb24=";
        byte[] data = Base64.decode(link, Base64.DEFAULT);
        link = new String(data);
        Request request = new Request.Builder()
                .url(free.tube.premium.videoder.util.HostOverride.rewrite(link))
                .build();
        // The call runs asynchronously and both callbacks come on a background thread, so nothing
        // in them may touch views directly.
        SmaatoNetworkBridge.okhttp3CallEnqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A failure is only logged: there is no retry, and the app id keeps its current
                // value.
                Log.e("serverData", "    Error: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read here because string() blocks on I/O and consumes the body,
                    // so it cannot be read later inside the UI-thread runnable.
                    final String body = SmaatoNetworkBridge.okhttp3Response_body(response).string();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject(body);
                                // getBoolean and getString throw JSONException for a missing or
                                // mistyped key; the catch below then leaves the app id unchanged.
                                boolean changeAppID = obj.getBoolean("changeAppID");
                                if (changeAppID) {
                                    updateAdMobAppId(activity, obj.getString("AdMobAppID"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // An unsuccessful response is closed so its connection is released; on the
                    // success path, string() has already closed it.
                    response.close();
                }
            }
        });
    }

    // Overwrites the AdMob application id in the app's manifest meta-data, in the application
    // info the running app holds (the package manager hands out copies), and in adMobAppIdA.
    public static void updateAdMobAppId(Activity activity, String appId) {

        ApplicationInfo ai = activity.getApplicationInfo();

        // metaData is null when the manifest declares no meta-data, so a Bundle is created first
        // to keep putString from failing.
        if (ai.metaData == null) {
            ai.metaData = new Bundle();
        }
        ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appId);
        adMobAppIdA = appId;
    }
}
