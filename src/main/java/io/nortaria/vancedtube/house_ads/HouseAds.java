/*
 * Fetches a remote JSON ad description and shows one promotional banner in the activity's
 * fram_house_ads frame. loadAds hides and empties the frame, then sends an asynchronous request
 * through a client with the HostOverride interceptor. A successful response is parsed on the UI
 * thread, and when the country is not blocked, the promoted package is not installed and ShowAds
 * is true, showAd passes the fields to renderAd. renderAd inflates the banner, loads its images
 * with Picasso and makes the frame visible once the background image loads; the action button
 * opens a URL or a store page through startAdActivity.
 */
package io.nortaria.vancedtube.house_ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.SmaatoNetworkBridge;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vanced.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseAds {

    /**
     * Returns true when the package manager finds the package; NameNotFoundException means it is
     * not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    /**
     * ads_icon, backUrl and actionUrl have isEmpty called on them directly, so they must be
     * non-null.
     */
    private static void renderAd(final Activity activity, final FrameLayout fram_ads, boolean isCancel, String title, final String backUrl, final String actionUrl, String ads_icon, String description) {

        // Clears the previous banner so repeated calls leave only one child in the frame.
        fram_ads.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View adsView = inflater.inflate(R.layout.layout_house_ads, null);

        TextView ads_title = adsView.findViewById(R.id.ads_title);
        TextView ads_desc = adsView.findViewById(R.id.ads_description);
        ImageView ads_back_img = adsView.findViewById(R.id.ads_back_image);
        ImageView ads_action_btn = adsView.findViewById(R.id.ads_action_btn);
        ImageView ads_cancel_btn = adsView.findViewById(R.id.ads_cancel_btn);
        ImageView ads_icon_img = adsView.findViewById(R.id.ads_icon_img);

        ads_title.setText(title);
        ads_desc.setText(description);

        fram_ads.addView(adsView);

        // The icon's load result is ignored and never changes the frame's visibility.
        if (!ads_icon.isEmpty()) {
            Picasso.get().load(ads_icon).into(ads_icon_img, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }

        // Visibility depends only on the background image: success shows the frame and failure
        // hides it. With an empty backUrl the frame keeps its current state, which loadAds has set
        // to GONE.
        if (!backUrl.isEmpty()) {
            Picasso.get().load(backUrl).into(ads_back_img, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    fram_ads.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    fram_ads.setVisibility(View.GONE);
                }
            });
        }

        // Non-cancelable ads hide the cancel button, so its click listener below cannot be
        // reached.
        if (!isCancel) {
            ads_cancel_btn.setVisibility(View.GONE);
        }

        ads_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fram_ads.setVisibility(View.GONE);
            }
        });

        ads_action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
                alphaAnimation.setDuration(500);
                v.startAnimation(alphaAnimation);
                // A value containing "http" is opened as a URL; any other non-empty value is
                // treated as a package name and appended to a store details link, so
                // "com.example.app" opens that app's page. An empty value only plays the fade
                // animation.
                if (!actionUrl.isEmpty() && actionUrl.contains("http")) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(actionUrl));
                    startAdActivity(activity, i);

                } else if (!actionUrl.isEmpty()) {
                    startAdActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + actionUrl)));
                }
            }
        });

        ads_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    // Reports the ad click to SafeDK brand safety before starting the activity.
    private static void startAdActivity(Activity activity, Intent intent) {
        // Logs before the null check, so the line is written even when no activity starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The click is passed to BrandSafetyUtils with a fixed network name before the activity
        // starts.
        BrandSafetyUtils.detectAdClick(intent, "com.smaato");
        activity.startActivity(intent);
    }

    public void loadAds(final Activity activity) {
        final FrameLayout fram_houseADs = (FrameLayout) activity.findViewById(R.id.fram_house_ads);
        // Hidden up front so nothing shows until a successful response and a loaded background
        // image make it visible.
        fram_houseADs.setVisibility(View.GONE);

        fram_houseADs.removeAllViews();

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostOverride.interceptor()).build();
        // Base64-encoded endpoint, decoded with default flags and then rewritten by HostOverride
        // when the request is built.
        String url = new String(Base64.decode("aHR0cHM6Ly92YW5jZWQuY2MvdmFuY2VkLmFwcC9ob3VzZV9hZHMvYWRzLmpzb24=", 0));

        Call call = client.newCall(
                new Request.Builder()
                        .url(free.tube.premium.videoder.util.HostOverride.rewrite(url))
                        .build()
        );
        Callback okhttp3CallEnqueue = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("serverData", "    Error: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read here on the callback thread, and only the view work is
                    // posted to the UI thread.
                    final String serverResponse = SmaatoNetworkBridge.okhttp3Response_body(response).string();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject ads = new JSONObject(serverResponse);
                                // Every key is read with getString or getBoolean, so a missing key
                                // throws JSONException, which is caught below and leaves the frame
                                // hidden. BlockedCountry is matched by substring, so the country
                                // code only needs to appear somewhere in that string.
                                if (!ads.getString("BlockedCountry").contains(AppUtils.getCountryCode(activity)) && !isPackageInstalled(activity, ads.getString("AppPackageName")) && ads.getBoolean("ShowAds")) {
                                    HouseAds.showAd(activity, fram_houseADs, ads.getBoolean("isCancelable"), ads.getString("titleTxt"), ads.getString("backUrl"), ads.getString("actionUrl"), ads.getString("iconUrl"), ads.getString("Description"));
                                } else {
                                    fram_houseADs.removeAllViews();
                                    fram_houseADs.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Unsuccessful responses are closed without reading the body, and the frame
                    // stays hidden.
                    response.close();
                }
            }
        };
        SmaatoNetworkBridge.okhttp3CallEnqueue(call, okhttp3CallEnqueue);
    }

    static void showAd(Activity activity, FrameLayout fram_houseADs, boolean isCancel, String title, String backUrl, String actionUrl, String ads_icon, String description) {
        renderAd(activity, fram_houseADs, isCancel, title, backUrl, actionUrl, ads_icon, description);
    }

}
