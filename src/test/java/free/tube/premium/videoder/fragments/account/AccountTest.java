/*
 * Drives AccountFragment inside AppStart.Host against the local server. Setup starts the server,
 * makes RxJava's io scheduler the trampoline so that requests run on the thread that subscribes,
 * and shows the account page in fragment_holder. signIn goes from the account page's button to the
 * login WebView, posts the sign-in form itself with OkHttp, copies the cookies into CookieManager
 * and reports the redirect target as the finished page. The tests then check the signed-in page,
 * sign-out, the watch history filling and clearing, and the subscription feed with its channel
 * strip. Teardown restores the io scheduler and clears the host property.
 */
package free.tube.premium.videoder.fragments.account;

import static io.nortaria.vancedtube.AppStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import free.tube.premium.videoder.fragments.library.history.WatchHistoryFragment;
import free.tube.premium.videoder.fragments.login.LoginFragment;
import free.tube.premium.videoder.fragments.subscription.AllSubscriptionsFragment;
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsFragment;
import free.tube.premium.videoder.models.request.channel.SubscribeRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/** Sign-in through the stand-in's sign-in page, the account page, the watch history and the feed. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final StreamingService youtube = ServiceList.YouTube;
    private AppStart.Host host;
    private AccountFragment account;

    @Before
    public void setUp() throws Exception {
        AppStart.server();
        // With the trampoline, io work runs synchronously where it is subscribed, so network
        // results are ready within the looper idles that follow.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        host = Robolectric.buildActivity(AppStart.Host.class).setup().get();
        account = new AccountFragment();
        // commitNow gives the fragment its view before any test step looks it up.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, account).commitNow();
        idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        System.clearProperty(HostOverride.PROPERTY);
    }

    private static void idle() {
        // Two seconds of looper time also let delayed posts run, not only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private Fragment shown() {
        // Whatever fragment currently fills fragment_holder, used to follow navigation.
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** Signs in from the account page: its button opens the sign-in page, whose form the WebView posts. */
    private void signIn() throws Exception {
        // The same sign_out button opens the sign-in page while signed out and signs out
        // afterwards, as the two tests show.
        account.requireView().findViewById(R.id.sign_out).performClick();
        idle();
        final WebView web = shown().requireView().findViewById(R.id.webView);
        // The WebView loaded the sign-in page rewritten under HostOverride.base(), not the real
        // host.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(HostOverride.base() + "/accounts.google.com/"));
        final String action = HostOverride.rewrite("https://accounts.google.com/signin");
        // With redirects off, the Set-Cookie and Location headers of the sign-in response itself
        // are available.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(action).post(new FormBody.Builder().add("name", "Viewer").add("email", "viewer@example.com")
                        .build()).build()).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                // The cookies are stored against the form's action URL, where the app's sign-in
                // handling finds them once the page reports finished.
                CookieManager.getInstance().setCookie(action, cookie);
            }
            // Passing the redirect target as the finished URL makes the login page react as if the
            // WebView had followed the redirect.
            shadowOf(web).getWebViewClient().onPageFinished(web, response.header("Location"));
        }
        idle();
    }

    @Test
    public void signInStoresTheCookiesAndShowsTheAccount() throws Exception {
        assertFalse(AppUtils.isLoggedIn());
        signIn();
        assertTrue(AppUtils.isLoggedIn());
        // After sign-in, the holder shows the account fragment again, now with the account's
        // details.
        assertEquals(account, shown());
        assertEquals("viewer@example.com", ((TextView) account.requireView().findViewById(R.id.user_email)).getText().toString());
    }

    @Test
    public void signOutClearsWhatSignInStored() throws Exception {
        signIn();
        account.requireView().findViewById(R.id.sign_out).performClick();
        idle();
        assertFalse(AppUtils.isLoggedIn());
        // After sign-out, no cookies remain; getCookies returns an empty string, not null.
        assertEquals("", AppUtils.getCookies());
        // The page shows the signed-out state, with no error over it and nothing of the old account.
        final List<String> texts = visibleTexts(account.requireView());
        assertTrue(texts.containsAll(Arrays.asList("Guest", "Sign In")) && !texts.contains("viewer@example.com"));
        assertEquals(View.GONE, account.errorView.getVisibility());
        // The avatar is a GradientDrawable, not an image loaded for the old account.
        assertTrue(account.imgUserAvatar.getDrawable() instanceof GradientDrawable);
    }

    @Test
    public void historyListsTheWatchedVideosThenClearEmptiesIt() throws Exception {
        signIn();
        final List<StreamInfoItem> videos = KioskInfo.getInfo(youtube, "https://www.youtube.com/feed/trending")
                .getRelatedItems();
        // Fetching stream info for seven trending videos is what adds them to the watch history on
        // the server.
        for (StreamInfoItem video : videos.subList(0, 7)) {
            StreamInfo.getInfo(youtube, video.getUrl());
        }
        account.requireView().findViewById(R.id.menu_watch_history).performClick();
        idle();
        final WatchHistoryFragment history = (WatchHistoryFragment) shown();
        // The history lists the newest first, so the seventh video watched, at index 6, heads the
        // list.
        assertEquals(videos.get(6).getUrl(), history.infoListAdapter.getItemsList().get(0).getUrl());
        // The first load does not hold all seven; one more page brings the count to seven.
        history.loadMoreItems();
        idle();
        assertEquals(7, history.infoListAdapter.getItemsList().size());

        history.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_clear_history));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(history.infoListAdapter.getItemsList().isEmpty());
        // Reloading from the server shows that the clear reached the server, not only the adapter.
        history.reloadContent();
        idle();
        assertTrue(history.infoListAdapter.getItemsList().isEmpty());
    }

    @Test
    public void feedListsTheSubscribedChannelsVideosAndItsStrip() throws Exception {
        signIn();
        final InfoItem channel = SearchInfo.getInfo(youtube, youtube.getSearchQHFactory()
                .fromQuery("a", "", Collections.singletonList("channels"))).getRelatedItems().get(0);
        final SubscribeRequest subscribe = new SubscribeRequest();
        // The channel id is taken from the channel's URL and subscribed through the REST API,
        // blocking until the call finishes.
        subscribe.channelIds = Collections.singletonList(AppUtils.getChannelId(channel.getUrl()));
        Retrofit2.restApi().subscribe(subscribe).blockingGet();

        final FeedsFragment feed = new FeedsFragment();
        // commit, unlike commitNow, runs the transaction on the looper, so idle() both shows the
        // feed and loads it.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, feed).addToBackStack(null).commit();
        idle();
        assertFalse(feed.infoListAdapter.getItemsList().isEmpty());
        // The strip holds one entry for the one subscribed channel.
        assertEquals(1, feed.adapter.items.size());

        feed.getBtnAllSubscriptions().performClick();
        idle();
        final AllSubscriptionsFragment all = (AllSubscriptionsFragment) shown();
        // The all-subscriptions page lists the subscribed channel first, by the name the search
        // returned.
        assertEquals(channel.getName(), all.infoListAdapter.getItemsList().get(0).getName());
    }
}
