/*
 * Drives the running main activity through channel and playlist links and checks what those
 * screens show and do. Each test starts the server with AppStart.server() and then launches
 * MainActivity. open() delivers a link to that activity and waits until the fragment holder
 * contains the expected screen type. The subscribe test walks the dialogs a signed-out user sees.
 * The playlist test plays all items through the serialized play queue, then signs in by posting to
 * the sign-in endpoint and saves the playlist to the library.
 */
package free.tube.premium.videoder.fragments.channel;

import static io.nortaria.vancedtube.AppStart.settle;
import static io.nortaria.vancedtube.AppStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.test.platform.app.InstrumentationRegistry;

import free.tube.premium.videoder.fragments.list.playlist.PlaylistFragment;
import free.tube.premium.videoder.models.request.playlists.PlaylistInfoRequest;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.player.playqueue.PlaylistPlayQueue;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.HostOverride;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.SerializedCache;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.extractor.StreamingService.LinkType;

import standin.StandIn;

/** The channel and playlist screens opened by link from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest {
    /**
     * Launched fresh in setUp; open(), the dialog checks and the string lookups all go through
     * this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppStart.server();
        main = AppStart.launch();
    }

    @After
    public void tearDown() {
        // The playlist test puts sign-in cookies into the process-wide CookieManager, so they are
        // removed here to keep the next test signed out.
        CookieManager.getInstance().removeAllCookies(null);
        StandIn.stop();
    }

    /**
     * Hands the link to the activity that is already running instead of starting a new one. It
     * then waits through AppStart.settle until the fragment in fragment_holder is an instance of
     * screen, and returns that fragment cast to the type.
     */
    private <T> T open(final String url, final LinkType type, final Class<T> screen) throws Exception {
        // As the system hands a link to the running main screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                NavigationHelper.getOpenIntent(main, url, 0, type));
        settle(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder)));
        return screen.cast(main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder));
    }

    /**
     * ShadowDialog.getLatestDialog keeps returning the last dialog created even after it is
     * dismissed. This returns null unless that dialog is still showing, which lets the subscribe
     * test tell a new dialog from one it has just closed.
     */
    private static Dialog latestShown() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Every channel test opens this one channel URL, and the expected title and video names belong
     * to it.
     */
    private ChannelPagerFragment channel() throws Exception {
        return open("https://www.youtube.com/channel/UCPixelForgeGaming000002", LinkType.CHANNEL,
                ChannelPagerFragment.class);
    }

    @Test
    public void channelShowsItsHeaderAndTheVideosTab() throws Exception {
        final ChannelPagerFragment channel = channel();
        // The header and the videos tab fill in asynchronously, so the test waits for the
        // subscriber line and the known video before it reads the title.
        settle(() -> channel.channelSubscriberView.getText().toString().endsWith(" subscribers")
                && visibleTexts(channel.requireView()).contains("Speedrun: Crystal Caves any%"));
        assertEquals("PixelForge", channel.channelTitle.getText().toString());
    }

    @Test
    public void signedOutSubscribeExplainsOnceThenPromptsSignIn() throws Exception {
        final ChannelPagerFragment channel = channel();
        // For a signed-out user, the first tap shows an explanation dialog, and that dialog's
        // positive button leads on to the sign-in message.
        channel.subscribeButton.performClick();
        settle(() -> latestShown() != null
                && visibleTexts(latestShown().getWindow().getDecorView()).contains("Sign in to subscribe"));
        ((AlertDialog) latestShown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> latestShown() != null
                && visibleTexts(latestShown().getWindow().getDecorView()).contains(main.getString(R.string.sign_in_message)));
        // Dismissed so that latestShown() returns null until the next dialog appears; otherwise
        // the following wait would pass on this old dialog.
        latestShown().dismiss();
        // Asked once: the next tap goes straight to the sign-in prompt.
        channel.subscribeButton.performClick();
        settle(() -> latestShown() != null
                && visibleTexts(latestShown().getWindow().getDecorView()).contains(main.getString(R.string.sign_in_message)));
    }

    @Test
    public void playlistListsItsItemsPlaysAllAndSavesToTheLibrary() throws Exception {
        final PlaylistFragment playlist = open("https://www.youtube.com/playlist?list=PLTrailTalesOnTheTrail000001",
                LinkType.PLAYLIST, PlaylistFragment.class);
        settle(() -> visibleTexts(playlist.requireView()).contains("Ridge Run at Dawn")
                && playlist.actionPlayPlaylist.isEnabled());
        assertEquals("On the trail", playlist.playlistName.getText().toString());

        playlist.actionPlayPlaylist.performClick();
        // Play all starts an activity whose intent carries only a key; the queue itself is read
        // back from SerializedCache under that key.
        final Intent play = shadowOf(main).getNextStartedActivity();
        final PlayQueue queue = SerializedCache.getInstance().get(play.getStringExtra("play_queue_key"), PlayQueue.class);
        assertTrue(queue instanceof PlaylistPlayQueue);
        // The playlist holds two items, and the queue starts on the first one.
        assertEquals(2, queue.size());
        assertEquals("Ridge Run at Dawn", queue.getItem().getTitle());

        // The sign-in URL goes through HostOverride.rewrite, and redirects are turned off so that
        // the Set-Cookie headers of the sign-in response itself are captured.
        final String signIn = HostOverride.rewrite("https://accounts.google.com/signin");
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(signIn).post(new FormBody.Builder().add("name", "Viewer").add("email", "fan@example.com").build())
                .build()).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                CookieManager.getInstance().setCookie(signIn, cookie);
            }
        }
        // The cookie string is also stored under the COOKIE preference, the way a signed-in
        // session is held, before the save is tapped.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("COOKIE", CookieManager.getInstance().getCookie(signIn)).apply();
        playlist.actionAddPlaylist.performClick();
        settle(() -> main.getString(R.string.saved_playlist_to_library).equals(ShadowToast.getTextOfLatestToast()));
        // Checks the save on the server side: the browse id is the playlist id with "VL" in front,
        // and the reply must report the toggle as on.
        final PlaylistInfoRequest request = new PlaylistInfoRequest();
        request.browseId = "VLPLTrailTalesOnTheTrail000001";
        assertTrue(Retrofit2.restApi().getPlaylistInfo(request).blockingGet().string().contains("\"isToggled\":true"));
    }
}
