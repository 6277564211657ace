/*
 * Signs a fresh account in through the account page's sign-in WebView, then drives the library
 * screens reached from it. A playlist created through the REST API is listed, opened, played and
 * deleted; subscriptions open the feed and the all-subscriptions page; a new account shows an
 * empty feed; Watch Later lists and plays a saved video; and notifications list stored videos
 * newest first, leaving out watched and hidden ones and marking a tapped one viewed. signIn runs
 * before each test and leaves main on the AccountFragment with the email shown, which every test
 * starts from.
 */
package free.tube.premium.videoder.fragments.library;

import static io.nortaria.vancedtube.AppStart.settle;
import static io.nortaria.vancedtube.AppStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import free.tube.premium.videoder.database.stream.StreamStatisticsEntry;
import free.tube.premium.videoder.fragments.account.AccountFragment;
import free.tube.premium.videoder.fragments.discover.holder.VideoHolderMenuClickListener;
import free.tube.premium.videoder.fragments.library.playlists.LibraryPlaylistsFragment;
import free.tube.premium.videoder.fragments.library.watchlater.WatchLaterFragment;
import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistFragment;
import free.tube.premium.videoder.fragments.notifications.NotificationFragment;
import free.tube.premium.videoder.fragments.subscription.AllSubscriptionsFragment;
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsFragment;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.models.request.channel.SubscribeRequest;
import free.tube.premium.videoder.models.request.playlists.CreateNewPlaylistRequest;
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

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/** The signed-in library reached from the account page: playlists, Watch Later, notifications. */
@RunWith(RobolectricTestRunner.class)
public class SignedInLibraryTest {
    private static final String BREAD = "https://www.youtube.com/watch?v=kitBread5s1";
    private MainActivity main;
    private AccountFragment account;
    /** A new account each test: the stand-in keeps what an account did for the whole run. */
    private final String email = "library" + System.nanoTime() + "@example.com";

    /** Starts the app, opens the account page and signs in through its sign-in page. */
    @Before
    public void signIn() throws Exception {
        AppStart.server();
        main = AppStart.launch();
        // The account page is opened first; its sign_out view is the way to the sign-in page used
        // below.
        NavigationHelper.openMoreInfoFragment(main.getSupportFragmentManager());
        settle(() -> shown() instanceof AccountFragment);
        account = (AccountFragment) shown();
        // Clicking sign_out leads to a fragment holding a WebView; the settle waits until that
        // view exists.
        account.requireView().findViewById(R.id.sign_out).performClick();
        settle(() -> shown().getView() != null && shown().requireView().findViewById(R.id.webView) != null);
        final WebView web = shown().requireView().findViewById(R.id.webView);
        // The form is posted with OkHttp, with redirects off, so the Set-Cookie headers and the
        // Location of this very response can be read.
        final String action = HostOverride.rewrite("https://accounts.google.com/signin");
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(action).post(new FormBody.Builder().add("name", "Viewer").add("email", email)
                        .build()).build()).execute()) {
            // Each cookie is put into the WebView's CookieManager under the sign-in address, so
            // the store holds what a WebView post would have left there.
            for (String cookie : response.headers("Set-Cookie")) {
                CookieManager.getInstance().setCookie(action, cookie);
            }
            // Calling the WebView client's onPageFinished with the redirect target acts as the
            // page landing there after sign-in. The settle then waits for the account page to come
            // back showing the email.
            shadowOf(web).getWebViewClient().onPageFinished(web, response.header("Location"));
        }
        settle(() -> shown() == account && visibleTexts(main).contains(email));
    }

    /**
     * The fragment in the main holder at this moment. Tests read it again after each navigation
     * instead of keeping an earlier reference.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /**
     * Anything that is not a LibraryPlaylistsFragment is cast to WatchLaterFragment, so callers
     * pass only these two; the settle conditions ensure this by checking the type before calling.
     */
    private static List<InfoItem> items(final Fragment fragment) {
        return fragment instanceof LibraryPlaylistsFragment ? ((LibraryPlaylistsFragment) fragment).infoListAdapter
                .getItemsList() : ((WatchLaterFragment) fragment).infoListAdapter.getItemsList();
    }

    @Test
    public void playlistsListTheCreatedOneAndOpenIt() throws Exception {
        // The checks live in openCreatedPlaylist, which fails unless the created playlist is
        // listed first and its page opens.
        openCreatedPlaylist();
    }

    @Test
    public void privatePlaylistListsItsItemsPlaysAndDeletesOnTheServer() throws Exception {
        final PrivatePlaylistFragment playlist = openCreatedPlaylist();
        // Both the play button and the delete menu item must be ready before they are used below.
        settle(() -> playlist.actionPlayPlaylist.isEnabled()
                && playlist.menu.findItem(R.id.menu_item_delete_playlist).isVisible());
        assertEquals(BREAD, playlist.infoListAdapter.getItemsList().get(0).getUrl());

        playlist.actionPlayPlaylist.performClick();
        // The started intent carries only a key. The queue itself is read from SerializedCache
        // under play_queue_key and must be a PlaylistPlayQueue starting at BREAD.
        final Intent play = shadowOf(main).getNextStartedActivity();
        final PlayQueue queue = SerializedCache.getInstance().get(play.getStringExtra("play_queue_key"), PlayQueue.class);
        assertTrue(queue instanceof PlaylistPlayQueue);
        assertEquals(BREAD, queue.getItem().getUrl());

        // Delete goes through the options menu and a confirmation dialog; pressing its positive
        // button returns the app to the playlists list.
        playlist.onOptionsItemSelected(playlist.menu.findItem(R.id.menu_item_delete_playlist));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> shown() instanceof LibraryPlaylistsFragment);
        // The server is then asked directly for the playlist, with browse id "VL" followed by the
        // playlist id. Completable.blockingGet returns the error instead of throwing it, and a 404
        // shows the playlist is gone on the server.
        final PlaylistInfoRequest request = new PlaylistInfoRequest();
        request.browseId = "VL" + playlist.playlistId;
        assertEquals(404, ((HttpException) Retrofit2.restApi().getPlaylistInfo(request).ignoreElement().blockingGet()).code());
    }

    private PrivatePlaylistFragment openCreatedPlaylist() throws Exception {
        // The playlist is created through the API before the list opens, so the new account's
        // library has it at index 0.
        final CreateNewPlaylistRequest create = new CreateNewPlaylistRequest();
        create.title = "Weekend bakes";
        create.videoIds.add("kitBread5s1");
        Retrofit2.restApi().createNewPlaylist(create).blockingGet();

        account.requireView().findViewById(R.id.menu_playlist).performClick();
        settle(() -> shown() instanceof LibraryPlaylistsFragment && !items(shown()).isEmpty());
        final LibraryPlaylistsFragment playlists = (LibraryPlaylistsFragment) shown();
        final PlaylistInfoItem created = (PlaylistInfoItem) items(playlists).get(0);
        assertEquals("Weekend bakes", created.getName());
        // Calls the builder's playlist selection listener directly, as a tap on the row would, to
        // open the private playlist.
        playlists.infoListAdapter.infoItemBuilder.onPlaylistSelectedListener.selected(created);
        // The title of the playlist's video on screen shows that its items have loaded.
        settle(() -> shown() instanceof PrivatePlaylistFragment && visibleTexts(main).contains("Bread in five steps"));
        return (PrivatePlaylistFragment) shown();
    }

    @Test
    public void subscriptionsOpenTheFeedOverWhichAllSubscriptionsOpen() throws Exception {
        // Subscribes the new account to one channel by id, so the feed has "Trail Tales" to show.
        final SubscribeRequest subscribe = new SubscribeRequest();
        subscribe.channelIds = Collections.singletonList("UCTrailTalesOutdoors0003");
        Retrofit2.restApi().subscribe(subscribe).blockingGet();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        // Tab 2 of the bottom navigation shows the subscription button; the settle waits for that
        // view to exist before clicking it.
        settle(() -> main.findViewById(R.id.subscription) != null);
        main.findViewById(R.id.subscription).performClick();
        settle(() -> shown() instanceof FeedsFragment && visibleTexts(main).contains("Trail Tales"));
        ((FeedsFragment) shown()).getBtnAllSubscriptions().performClick();
        settle(() -> shown() instanceof AllSubscriptionsFragment);
        // Going back from all subscriptions must return to the feed with its content still shown.
        main.onBackPressed();
        settle(() -> shown() instanceof FeedsFragment && visibleTexts(main).contains("Trail Tales"));
    }

    @Test
    public void subscriptionsOfANewAccountShowTheEmptyFeed() throws Exception {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        settle(() -> main.findViewById(R.id.subscription) != null);
        main.findViewById(R.id.subscription).performClick();
        // With no subscription made, the feed shows its empty state and holds no items.
        settle(() -> shown() instanceof FeedsFragment
                && ((FeedsFragment) shown()).emptyStateView.getVisibility() == View.VISIBLE);
        assertTrue(((FeedsFragment) shown()).infoListAdapter.getItemsList().isEmpty());
    }

    @Test
    public void watchLaterListsTheSavedVideoAndPlaysAll() throws Exception {
        // The item is built by hand and passed to the row menu's watch-later action, as choosing
        // that menu item on a video row would.
        final StreamInfoItem bread = new StreamInfoItem(0, BREAD, "Bread in five steps", null);
        new VideoHolderMenuClickListener(account, bread).onMenuItemClick(new RoboMenuItem(R.id.menu_item_watch_later));
        account.requireView().findViewById(R.id.menu_watch_later).performClick();
        settle(() -> shown() instanceof WatchLaterFragment && !items(shown()).isEmpty());
        assertEquals(BREAD, items(shown()).get(0).getUrl());

        // Play all starts a new activity. Its intent is opened with AppStart.open so the player
        // fragment and the title can be awaited in that activity.
        shown().onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_play_all));
        final MainActivity player = AppStart.open(shadowOf(main).getNextStartedActivity());
        settle(() -> player.getSupportFragmentManager().findFragmentById(R.id.fragment_player_holder) != null
                && visibleTexts(player).contains("Bread in five steps"));
    }

    @Test
    public void notificationsListNewestFirstWithoutWatchedOrHiddenAndTapMarksWatched() throws Exception {
        // Every local table is cleared on the io scheduler, because Room refuses clearAllTables on
        // the main thread. Afterwards only the videos stored below count.
        final HistoryRecordManager records = new HistoryRecordManager(main);
        Completable.fromAction(records.database::clearAllTables).subscribeOn(Schedulers.io()).blockingAwait();
        final List<StreamInfoItem> videos = KioskInfo.getInfo(ServiceList.YouTube,
                "https://www.youtube.com/feed/trending").getRelatedItems();
        // As the notification worker stores them: each new video at its upload date.
        final long[] uploaded = {1000, 3000, 4000, 2000};
        // With upload times 1000, 3000, 4000 and 2000 ms, video 2 is newest. Since video 1 is then
        // watched and video 2 hidden, the list keeps video 3 (2000) and then video 0 (1000).
        for (int i = 0; i < 4; i++) {
            records.saveStreamState(videos.get(i), new Date(uploaded[i])).blockingGet();
        }
        // The second is watched to its end, the third hidden.
        final StreamInfo watched = StreamInfo.getInfo(ServiceList.YouTube, videos.get(1).getUrl());
        // Saving a progress equal to the whole duration, in milliseconds, marks the video watched
        // to its end.
        records.saveStreamState(watched, watched.getDuration() * 1000).blockingAwait();
        // hideFromNotifications needs the local stream id, so the statistics are scanned for the
        // entry whose url matches the third video.
        for (StreamStatisticsEntry e : records.getStreamStatistics().blockingFirst()) {
            if (e.url.equals(videos.get(2).getUrl())) {
                Single.fromCallable(() -> records.hideFromNotifications(e.streamId))
                        .subscribeOn(Schedulers.io()).blockingGet();
            }
        }

        account.requireView().findViewById(R.id.action_notifications).performClick();
        // Waits for exactly two local items: the four stored minus the watched one and the hidden
        // one.
        settle(() -> shown() instanceof NotificationFragment
                && ((NotificationFragment) shown()).itemListAdapter.localItems.size() == 2);
        final NotificationFragment notifications = (NotificationFragment) shown();
        final StreamStatisticsEntry newest = (StreamStatisticsEntry) notifications.itemListAdapter.localItems.get(0);
        assertEquals(videos.get(3).getUrl(), newest.url);
        assertEquals(videos.get(0).getUrl(),
                ((StreamStatisticsEntry) notifications.itemListAdapter.localItems.get(1)).url);

        // Selecting the newest through the builder's listener, as a tap would, must set its viewed
        // flag to VIEWED. The settle polls the database until it does.
        notifications.itemListAdapter.localItemBuilder.onSelectedListener.selected(newest);
        settle(() -> records.getStreamStatistics().blockingFirst().stream()
                .anyMatch(e -> e.streamId == newest.streamId && e.viewed == StreamStatisticsEntry.VIEWED));
    }
}
