/*
 * Fetches a JSON document from the update endpoint in the background and applies it on the UI
 * thread. It first runs the maintenance banner check, then sets the share domain, then shows an
 * update dialog when the version code is higher. Network failures and JSON errors are only logged,
 * and a non-success status does nothing beyond closing the response.
 */
package free.tube.premium.videoder.update;

import android.util.Log;

import io.nortaria.vancedtube.activities.MainActivity;
import free.tube.premium.videoder.share.Utils;
import free.tube.premium.videoder.util.HostOverride;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class UpdateController {
    public static void checkForUpdate(final MainActivity activity) {

        // Both the client and the URL go through HostOverride: its interceptor runs on each
        // request, and rewrite is applied to the starting URL.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostOverride.interceptor()).build();

        Request request = new Request.Builder()
                .url(free.tube.premium.videoder.util.HostOverride.rewrite(UpdateUtils.UPDATE_API)).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("UPDATE_API", "    IOException: " + e);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    // OkHttp calls this off the main thread, so the body is read here, which also
                    // closes it, before the text is handed to the UI thread that owns the views.
                    final String myResponse = response.body().string();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each getString, getInt or getBoolean throws JSONException on a
                                // missing key, and that skips every later step. For example, a
                                // document without ShareVideoDomain still runs the maintenance
                                // check but never sets the share URL or shows a dialog.
                                JSONObject jsonObject = new JSONObject(myResponse);

                                UpdateError.checkForError(activity, jsonObject.getString("ErrorMaintenance"), jsonObject.getString("ErrorMaintenanceVersionCode"));

                                Utils.VIDEO_SHARE_URL = jsonObject.getString("ShareVideoDomain");

                                // 60 is the installed version (see UpdateError): only a newer one is offered.
                                if (jsonObject.getInt("VersionCode") > 60) {
                                UpdateDialog.showDialog(activity, jsonObject.getString("VersionName"), jsonObject.getString("BannerUrl"), jsonObject.getString("UpdateUrl"), jsonObject.getString("UpdateMessage"), jsonObject.getBoolean("isForced"));
                                }

                            } catch (JSONException e) {
                                Log.e("UPDATE_API", "    JSONException: " + e);
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    response.close();
                }
            }
        });
    }

}
