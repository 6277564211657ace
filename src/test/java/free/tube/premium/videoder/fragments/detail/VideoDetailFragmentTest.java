/*
 * Exercises the video detail screen in the player sheet of the running app. setUp starts the
 * server, calls AppStart.pastTheGates(), launches MainActivity, waits for the Trending list, taps
 * its first row and waits until the detail fragment has loaded its info. Each test then works
 * through that fragment: playback and history, collapsing and expanding the sheet, related videos
 * and back navigation, comments, signed-in subscription, background audio, and share and download.
 * tearDown stops the player service, clears VideoDetailFragment.stack and the host-override
 * property, and stops StandIn.
 */
package free.tube.premium.videoder.fragments.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import free.tube.premium.videoder.fragments.channel.ChannelPagerFragment;
import free.tube.premium.videoder.fragments.comments.CommentsFragment;
import free.tube.premium.videoder.fragments.list.main.TrendingFragment;
import free.tube.premium.videoder.fragments.login.LoginFragment;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.player.Player;
import free.tube.premium.videoder.player.PlayerService;
import free.tube.premium.videoder.player.helper.PlayerHolder;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.util.HostOverride;
import free.tube.premium.videoder.util.SerializedCache;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * The video detail in the player sheet, from the app's start: a tap on Trending's first row opens
 * it, against the stand-in server; the player service answers the screen's bind as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailFragmentTest {
    /**
     * URL of the video that the first Trending row opens; queue items, history entries and the
     * current info are all compared against it.
     */
    private static final String SPEEDRUN = "https://www.youtube.com/watch?v=pixSpeedRn1";
    /**
     * Title of the first Trending row, checked in setUp before the tap so that a different first
     * video fails early.
     */
    private static final String TITLE = "Speedrun: Crystal Caves any%";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppStart.server();
        AppStart.pastTheGates();
        main = AppStart.launch();
        final TrendingFragment trending = (TrendingFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
        // Waits until the list exists and has at least one row before row 0 is read.
        settle(() -> trending.itemsList != null && trending.itemsList.getChildCount() > 0);
        assertEquals(TITLE, text(trending.itemsList.getChildAt(0).findViewById(R.id.itemVideoTitleView)));
        trending.itemsList.getChildAt(0).performClick();
        // The detail fragment appears first and loads its info later, so the wait covers both.
        settle(() -> detail() != null && detail().currentInfo != null);
    }

    @After
    public void tearDown() {
        // The player and the stack outlive a screen, as in the app's process.
        PlayerHolder.getInstance().stopService();
        VideoDetailFragment.stack.clear();
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    /**
     * The detail sits in fragment_player_holder, apart from fragment_holder, where Trending, the
     * channel and the sign-in screen are placed.
     */
    private VideoDetailFragment detail() {
        return (VideoDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_player_holder);
    }

    /**
     * Polls up to 1000 times. Each round advances the paused main looper by 10 ms and sleeps 10 ms
     * of real time so that background threads can deliver, which is about 10 s at most. The
     * condition is then asserted once more, so a timeout fails the test.
     */
    private static void settle(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Casts to TextView, so it must only be given text views.
     */
    private static String text(final View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheVideoAndPlaysIt() throws Exception {
        assertEquals(TITLE, text(detail().binding.detailVideoTitleView));
        assertEquals("PixelForge", text(detail().binding.detailUploaderTextView));
        // Uses startsWith because the view-count line can hold more text after the count.
        assertTrue(text(detail().binding.detailViewCountView).startsWith("2.4M views"));
        detail().binding.detailTitleRootLayout.performClick();
        assertEquals("A new personal best in Crystal Caves, with commentary.", text(detail().binding.detailDescriptionView));

        // Autoplay: the player service (bound first) is started with this video's queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Earlier started-service intents may carry no queue, so they are skipped until one has
        // play_queue_key. If none does, getNextStartedService returns null and the loop throws,
        // which fails the test.
        while (!started.hasExtra("play_queue_key")) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals(SPEEDRUN, SerializedCache.getInstance()
                .get(started.getStringExtra("play_queue_key"), PlayQueue.class).getItem().getUrl());
        // The bound service plays it (the stand-in's clip is short) in the detail's player frame.
        detail().playerService.onStartCommand(started, 0, 1);
        settle(() -> detail().player.getCurrentState() == Player.STATE_COMPLETED);
        assertEquals(SPEEDRUN, detail().player.getCurrentStreamInfo().get().getUrl());
        // The player's view is attached to the placeholder as its single child.
        assertEquals(1, detail().binding.playerPlaceholder.getChildCount());
        // Watching it went into the history.
        final HistoryRecordManager history = new HistoryRecordManager(main);
        // History is written asynchronously, so the statistics are polled until an entry with this
        // URL appears.
        settle(() -> history.getStreamStatistics().blockingFirst().stream()
                .anyMatch(entry -> SPEEDRUN.equals(entry.toStreamInfoItem().getUrl())));

        // Collapsed, the sheet is the mini player with its overlay; a tap on it expands it again.
        detail().bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Polls the fragment's own bottomSheetState field, which catches up with the behaviour's
        // state only once the main looper has run.
        settle(() -> detail().bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(View.VISIBLE, detail().binding.overlayContainer.getVisibility());
        assertEquals(TITLE, text(detail().binding.overlayTitleTextView));
        detail().binding.overlayMetadataLayout.performClick();
        settle(() -> detail().bottomSheetState == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(View.GONE, detail().binding.overlayContainer.getVisibility());
    }

    @Test
    public void theUploaderAndSignInOpenOverTheCollapsedSheet() throws Exception {
        // The uploader tap must both put the channel into fragment_holder and collapse the sheet,
        // leaving the bottom navigation visible.
        detail().binding.detailUploaderRootLayout.performClick();
        settle(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof ChannelPagerFragment
                && detail().bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigation).getVisibility());

        // Expanded again so that the detail controls can be reached.
        detail().binding.overlayMetadataLayout.performClick();
        settle(() -> detail().bottomSheetState == BottomSheetBehavior.STATE_EXPANDED);
        // Signed out, adding to a playlist asks to sign in first.
        detail().binding.detailControlsPlaylistAppend.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof LoginFragment
                && detail().bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void aRelatedVideoOpensInPlaceBackReturnsThenMinimizes() throws Exception {
        // Page 0 of the detail's pager is the related-videos list.
        final RelatedVideosFragment related = (RelatedVideosFragment) detail().pageAdapter.getItem(0);
        settle(() -> related.itemsList != null && related.itemsList.getChildCount() > 0);
        final View row = related.itemsList.getChildAt(0);
        final String title = text(row.findViewById(R.id.itemVideoTitleView));
        row.performClick();
        // The tapped video loads into the same player slot, so the wait compares the current
        // info's name with the row title.
        settle(() -> detail().currentInfo != null && title.equals(detail().currentInfo.getName()));
        assertEquals(title, text(detail().binding.detailVideoTitleView));

        // The first back returns to the previous video instead of leaving the detail.
        main.onBackPressed();
        settle(() -> detail().currentInfo != null && SPEEDRUN.equals(detail().currentInfo.getUrl()));
        assertEquals(TITLE, text(detail().binding.detailVideoTitleView));
        // Back at the first video minimizes the sheet to the mini player.
        main.onBackPressed();
        settle(() -> detail().bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Test
    public void commentsSlideUpAndCloseAgain() throws Exception {
        // Both views must be visible, which shows that comments have loaded, before the section is
        // tapped.
        settle(() -> detail().binding.commentSection.getVisibility() == View.VISIBLE
                && detail().binding.userComment.getVisibility() == View.VISIBLE);
        detail().binding.commentSection.performClick();
        // Runs the queued main-looper work without advancing the clock, so the container is shown
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail().binding.commentsContainer.getVisibility());
        // Page 0 of the comment adapter is the comments list.
        final CommentsFragment comments = (CommentsFragment) detail().commentAdapter.getItem(0);
        settle(() -> comments.itemsList != null && comments.itemsList.getChildCount() > 0);
        assertTrue(text(comments.commentsTitle).startsWith("Comments"));

        comments.closeComment.performClick();
        settle(() -> detail().binding.commentsContainer.getVisibility() == View.GONE);
    }

    @Test
    public void signedInSubscribeThenUnsubscribeFromTheBellMenu() throws Exception {
        // Signs in by posting the form directly with redirects off, then copies each Set-Cookie
        // header into CookieManager under that URL.
        final String url = HostOverride.rewrite("https://accounts.google.com/signin");
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(url).post(new FormBody.Builder().add("name", "Viewer").add("email", "fan@example.com").build())
                .build()).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                CookieManager.getInstance().setCookie(url, cookie);
            }
        }
        // What the sign-in screen keeps once signed in.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("COOKIE", CookieManager.getInstance().getCookie(url)).apply();

        detail().binding.subscribeButton.performClick();
        // The notification bell appears only once the subscription has gone through; the toast
        // confirms it.
        settle(() -> detail().binding.notificationBell.getVisibility() == View.VISIBLE);
        assertEquals("Subscribed", ShadowToast.getTextOfLatestToast());

        detail().binding.notificationBell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bell opens a DialogFragment with this tag, and list item 2 of its AlertDialog is the
        // one this test expects to unsubscribe.
        final AlertDialog menu = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("SubscribeMenuDialogFragment")).requireDialog();
        shadowOf(menu.getListView()).performItemClick(2);
        settle(() -> detail().binding.subscribeText.getVisibility() == View.VISIBLE);
        assertEquals("Unsubscribed", ShadowToast.getTextOfLatestToast());
        // tearDown in this class does not clear cookies, so the sign-in is removed here before the
        // next test.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void backgroundSearchesSimilarAudioThenPlaysAudioOnly() throws Exception {
        // Cleared so that the services started by autoplay in setUp are not taken for the
        // background start.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        detail().binding.detailControlsBackground.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("SearchingAudioDialog") != null);

        // The searching dialog closes by itself after a delay; 4 s of looper time is enough for it
        // to go and for playback to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SearchingAudioDialog"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.hasExtra("play_queue_key")) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // A missing player_type reads as 0, so the queue-carrying start has to request 1
        // explicitly.
        assertEquals(1, started.getIntExtra("player_type", 0));
    }

    @Test
    public void shareSendsTheAppsLinkAndDownloadOpensAfterTheAdStep() throws Exception {
        detail().binding.detailControlsShare.performClick();
        // Share may start other activities first, so the loop skips them until the chooser; the
        // chooser's EXTRA_INTENT is the actual share intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(main).getNextStartedActivity();
        }
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("videolink.example/v?=pixSpeedRn1"));

        // Granted in advance so that the download path does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail().binding.detailControlsDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download tap first shows the ad step under this tag, before any download dialog.
        final DialogFragment adStep =
                (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WatchAdDownloadDialog");
        adStep.requireView().findViewById(R.id.btn_watch_now).performClick();
        // No ad loads here: the download dialog opens at once.
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("downloadDialog") != null);
        // The ad step must have dismissed itself once it handed over to the download dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WatchAdDownloadDialog"));
    }
}
