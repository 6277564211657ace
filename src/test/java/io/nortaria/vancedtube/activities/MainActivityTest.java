/*
 * Covers the app's start and the main screen's routes: bottom tabs, channel, playlist and video
 * links delivered by onNewIntent, the search intent, shared links, the update dialog and house ad,
 * and Back at the root and under maintenance. Every test starts the StandIn server first, then
 * launches through AppStart, which opens the launcher activity and then the MainActivity it
 * starts. Screen work is asynchronous, so checks go through settle, which idles the main looper
 * until a condition holds or 20 seconds pass. shown reads the screen in fragment_holder, while a
 * video detail goes to fragment_player_holder instead.
 */
package io.nortaria.vancedtube.activities;

import static io.nortaria.vancedtube.AppStart.settle;
import static io.nortaria.vancedtube.AppStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import free.tube.premium.videoder.fragments.channel.ChannelPagerFragment;
import free.tube.premium.videoder.fragments.list.main.TrendingFragment;
import free.tube.premium.videoder.fragments.list.playlist.PlaylistFragment;
import free.tube.premium.videoder.fragments.list.search.SearchFragment;
import free.tube.premium.videoder.share.OpenSharedVideo;
import free.tube.premium.videoder.share.Utils;
import free.tube.premium.videoder.update.UpdateError;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.fragments.discover.DiscoverFragment;
import io.nortaria.vancedtube.library.LibraryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.schabi.newpipe.extractor.StreamingService.LinkType;

/** The app's start and the main screen's routes, as a user reaches them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void startServer() throws Exception {
        // Every launch fetches from the server, and AppStart.server also sets the HostOverride
        // system property the app reads, so this must run before any test starts the app.
        AppStart.server();
    }

    private static Fragment shown(final MainActivity main) {
        // Null while nothing is in the holder, so the instanceof checks in settle stay false and
        // keep waiting.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    @Test
    public void splashOpensMainWithTrendingVideos() throws Exception {
        final MainActivity main = AppStart.launch();
        // Trending is in place as soon as setup returns, but its rows come from the server, hence
        // the settle on a row title.
        assertTrue(shown(main) instanceof TrendingFragment);
        settle(() -> visibleTexts(main).contains("Speedrun: Crystal Caves any%"));
    }

    @Test
    public void startOffersTheUpdateAndShowsTheHouseAd() throws Exception {
        final MainActivity main = AppStart.launch();
        // The update answer names a newer version than the app's, so the update dialog opens.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Its banner gets a size, so the image loads into it.
        final ImageView banner = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        // The banner's height is checked before its drawable because the image is only loaded once
        // the view has a size.
        settle(() -> banner.getHeight() > 0 && banner.getDrawable() != null);
        // The house ad from the same server fills its frame.
        settle(() -> ((ViewGroup) main.findViewById(R.id.fram_house_ads)).getChildCount() > 0
                && ((TextView) main.findViewById(R.id.ads_title)).getText().length() > 0);
    }

    @Test
    public void aRowsUploaderOpensTheChannel() throws Exception {
        final MainActivity main = AppStart.launch();
        // The uploader thumbnail exists only once a row is bound; findViewById returns the first
        // one in the view tree.
        settle(() -> main.findViewById(R.id.itemUploaderThumbnailView) != null);
        main.findViewById(R.id.itemUploaderThumbnailView).performClick();
        settle(() -> shown(main) instanceof ChannelPagerFragment);
    }

    @Test
    public void tabsSwitchAndReselectKeepsTheScreen() throws Exception {
        final MainActivity main = AppStart.launch();
        // Tab indexes as the asserts below show: 0 Trending, 1 Discover, 2 Library.
        main.mBottomNavigation.setCurrentItem(1);
        settle(() -> shown(main) instanceof DiscoverFragment);
        main.mBottomNavigation.setCurrentItem(2);
        settle(() -> shown(main) instanceof LibraryFragment);
        final Fragment library = shown(main);
        main.mBottomNavigation.setCurrentItem(2);
        // A condition that always holds just idles the main looper once, so any transaction the
        // reselect queued has run before the identity check.
        settle(() -> true);
        // Compared by identity: a new LibraryFragment replacing the old one would fail this even
        // though it is the same class.
        assertTrue(shown(main) == library);
        main.mBottomNavigation.setCurrentItem(0);
        settle(() -> shown(main) instanceof TrendingFragment);
    }

    @Test
    public void linksOpenChannelAndPlaylistOverTheMainScreen() throws Exception {
        final MainActivity main = AppStart.launch();
        main.onNewIntent(NavigationHelper.getOpenIntent(main,
                "https://www.youtube.com/channel/UCPixelForgeGaming000002", 0, LinkType.CHANNEL));
        settle(() -> shown(main) instanceof ChannelPagerFragment
                && visibleTexts(main).contains("PixelForge"));
        main.onNewIntent(NavigationHelper.getOpenIntent(main,
                "https://www.youtube.com/playlist?list=PLTrailTalesOnTheTrail000001", 0, LinkType.PLAYLIST));
        settle(() -> shown(main) instanceof PlaylistFragment
                && visibleTexts(main).contains("Ridge Run at Dawn"));
        // Each link was pushed over the main screen, so two Backs pop the playlist and then the
        // channel and reach Trending again.
        main.onBackPressed();
        main.onBackPressed();
        settle(() -> shown(main) instanceof TrendingFragment);
    }

    @Test
    public void aPlaylistLinkThatCannotLoadShowsTheError() throws Exception {
        final MainActivity main = AppStart.launch();
        main.onNewIntent(NavigationHelper.getOpenIntent(main,
                "https://www.youtube.com/playlist?list=PLNoSuchPlaylistOnTheServer", 0, LinkType.PLAYLIST));
        // A playlist id the server does not know makes the playlist screen show its error panel,
        // whose text is the general_error string.
        settle(() -> shown(main) instanceof PlaylistFragment
                && ((PlaylistFragment) shown(main)).errorPanelRoot.getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(main).contains(main.getString(R.string.general_error)));
    }

    @Test
    public void videoLinkOpensTheDetailInThePlayerSheet() throws Exception {
        // Opened straight from a stream intent without the splash; the title extra is the text the
        // detail is expected to show.
        final MainActivity main = AppStart.open(NavigationHelper.getOpenIntent(
                RuntimeEnvironment.getApplication(), "https://www.youtube.com/watch?v=kitBread5s1",
                0, LinkType.STREAM).putExtra("key_title", "Bread in five steps"));
        // The detail goes into the player holder, not fragment_holder, so the main screen's own
        // fragment stays underneath.
        settle(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_player_holder) != null
                && visibleTexts(main).contains("Bread in five steps"));
        // The link's screen lies over the main screen, to which Back returns.
        assertTrue(shown(main) != null);
    }

    @Test
    public void openSearchIntentOpensTheSearch() throws Exception {
        final MainActivity main = AppStart.launch();
        main.onNewIntent(new Intent(main, MainActivity.class)
                .putExtra("key_open_search", true).putExtra("key_search_string", "bread"));
        settle(() -> shown(main) instanceof SearchFragment
                && visibleTexts(main).contains("Bread in five steps"));
    }

    @Test
    public void sharedLinkBecomesTheSearchOnce() throws Exception {
        final OpenSharedVideo share = Robolectric.buildActivity(OpenSharedVideo.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://videolink.example/v?=pixDevLog02")))
                .setup().get();
        // OpenSharedVideo finishes at once and only starts SplashActivity, so the link reaches the
        // app on the next launch.
        assertTrue(share.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        final MainActivity main = AppStart.launch();
        // The search takes the link as a link: it hands the main screen the video it names.
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The main screen starts an activity whose intent carries LinkType.STREAM, which is then
        // fed back to it as a new intent to open the video.
        final Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(LinkType.STREAM, link.getSerializableExtra("key_link_type"));
        // VIDEO_LINK reads the literal "empty" again after the shared link was used, so a later
        // start does not search it a second time.
        assertEquals("empty", Utils.VIDEO_LINK);
        main.onNewIntent(link);
        settle(() -> visibleTexts(main).contains("Devlog #2: pixel water"));

        // Shared again while the app runs: the splash reaches the running main screen as a new intent.
        Robolectric.buildActivity(OpenSharedVideo.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://videolink.example/v?=kitBread5s1"))).setup();
        // A fresh splash stands for the second share while the app runs; its started intent is
        // handed to the running main screen.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        main.onNewIntent(shadowOf(splash).getNextStartedActivity());
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("https://youtu.be/kitBread5s1",
                shadowOf(main).getNextStartedActivity().getStringExtra("key_url"));
    }

    @Test
    public void backAtTheRootShowsTheExitDialog() throws Exception {
        final MainActivity main = AppStart.launch();
        main.onBackPressed();
        // At the root, the first Back shows the exit panel and leaves the activity running.
        assertEquals(View.VISIBLE, main.findViewById(R.id.exit_container).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backUnderMaintenanceFinishes() throws Exception {
        final MainActivity main = AppStart.launch();
        // Puts the main screen into its maintenance state, whose panel then makes Back finish the
        // activity.
        UpdateError.checkForError(main, "error_while_connecting", "60");
        assertEquals(View.VISIBLE, main.findViewById(R.id.error_mentinance).getVisibility());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
