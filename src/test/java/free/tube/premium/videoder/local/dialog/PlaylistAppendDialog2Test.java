/*
 * Signs in, shows PlaylistAppendDialog2 for one video over a bare AppCompatActivity, waits until
 * its playlist list shows one row, ticks that row's checkbox, and then asks the REST API whether
 * the video is now in that playlist. Setup posts a name and email to the sign-in URL as rewritten
 * by HostOverride and copies each returned Set-Cookie into the WebView CookieManager. Teardown
 * removes the cookies, clears the HostOverride property and stops StandIn.
 */
package free.tube.premium.videoder.local.dialog;

import static io.nortaria.vancedtube.AppStart.settle;
import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.models.request.playlists.GetAddToPlaylistsRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Save to playlist: the signed-in user's playlists, and a tick that saves the video to one. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistAppendDialog2Test {
    @Before
    public void startServer() throws Exception {
        AppStart.server();
        final String url = HostOverride.rewrite("https://accounts.google.com/signin");
        // Redirects are off so the cookies come from the sign-in response itself.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(url).post(new FormBody.Builder().add("name", "Viewer").add("email", "saver@example.com").build())
                .build()).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                CookieManager.getInstance().setCookie(url, cookie);
            }
        }
    }

    @After
    public void stopServer() {
        CookieManager.getInstance().removeAllCookies(null);
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    @Test
    public void tickingAPlaylistSavesTheVideoThere() throws Exception {
        final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() creates the activity, because AppCompatActivity needs an
        // AppCompat theme once onCreate runs and the dialog inflates under it.
        controller.get().setTheme(R.style.LightTheme);
        final AppCompatActivity activity = controller.setup().get();
        final PlaylistAppendDialog2 dialog = new PlaylistAppendDialog2();
        // The video id is set before show so the dialog has it when it loads the playlists.
        dialog.videoId = "kitBread5s1";
        dialog.show(activity.getSupportFragmentManager(), "PlaylistAppendDialog2");
        // The recycler view is null until the show transaction creates the dialog's views, so it
        // is checked first; one row is expected, the signed-in user's only playlist.
        settle(() -> dialog.playlistRecyclerView != null && dialog.playlistRecyclerView.getChildCount() == 1);

        final RecyclerView.ViewHolder row = dialog.playlistRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Watch later", ((TextView) row.itemView.findViewById(R.id.playlistName)).getText().toString());
        final CheckBox checkBox = row.itemView.findViewById(R.id.checkBox);
        // The checkbox is marked pressed before the click, the way a touch would leave it.
        checkBox.setPressed(true);
        checkBox.performClick();
        // The toast names the playlist the video went into, so its text shows the save finished.
        settle(() -> "Saved to Watch later".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        final GetAddToPlaylistsRequest request = new GetAddToPlaylistsRequest();
        request.videoIds.add("kitBread5s1");
        // "ALL" for the first playlist means the server now counts the video as contained in it;
        // in Retrofit2Test a playlist without the video reports "NONE".
        assertEquals("ALL", Retrofit2.restApi().getAddToPlaylists(request).blockingGet().getContents().get(0)
                .getAddToPlaylistRenderer().getPlaylists().get(0).getPlaylistAddToOptionRenderer()
                .getContainsSelectedVideos());
    }
}
