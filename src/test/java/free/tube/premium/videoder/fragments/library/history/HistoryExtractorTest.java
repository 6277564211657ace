/*
 * Checks the signed-in watch history as HistoryExtractor reads it. Seven videos opened through
 * StreamInfo.getInfo come back newest first across two pages, and after clearWatchHistory the
 * first page is empty. @Before signs in by posting the sign-in form and saving the resulting
 * cookie string under the COOKIE preference. history() builds and fetches a new extractor on each
 * call, so the second call sees the cleared state.
 */
package free.tube.premium.videoder.fragments.library.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.download.DownloaderImpl;
import free.tube.premium.videoder.models.request.history.WatchHistoryRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vancedtube.AppStart;

import java.util.List;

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
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/** The signed-in watch history from the stand-in server: both its pages, then cleared. */
@RunWith(RobolectricTestRunner.class)
public class HistoryExtractorTest {
    private final StreamingService youtube = ServiceList.YouTube;

    @Before
    public void start() throws Exception {
        AppStart.server();
        // The extractor calls below go through NewPipe's downloader, so it is set before any info
        // is fetched.
        NewPipe.init(DownloaderImpl.init(RuntimeEnvironment.getApplication(), null));
        // The sign-in page's form, posted as the WebView does; its cookies stay in the WebView's
        // store and are copied to COOKIE as LoginFragment copies them.
        final String signIn = HostOverride.rewrite("https://accounts.google.com/signin");
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(signIn).post(new FormBody.Builder().add("email", "history@example.com").build()).build()).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                CookieManager.getInstance().setCookie(signIn, cookie);
            }
        }
        // The cookie string is read back for the rewritten youtube.com address, not the sign-in
        // address, and stored as COOKIE.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("COOKIE",
                CookieManager.getInstance().getCookie(HostOverride.rewrite("https://www.youtube.com"))).apply();
    }

    @After
    public void stop() {
        // Clears the override property so it does not carry into later tests.
        System.clearProperty(HostOverride.PROPERTY);
    }

    private HistoryExtractor history() throws Exception {
        final HistoryExtractor extractor = new HistoryExtractor(youtube,
                YoutubeHistoryLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/feed/history/"));
        // fetchPage must run before any page is read, since the extractor loads its data there.
        extractor.fetchPage();
        return extractor;
    }

    @Test
    public void bothPagesListTheWatchedVideosAndClearEmptiesThem() throws Exception {
        final List<StreamInfoItem> videos = KioskInfo.getInfo(youtube, "https://www.youtube.com/feed/trending")
                .getRelatedItems();
        // Opening each of the first seven trending videos records it in the signed-in history.
        for (StreamInfoItem video : videos.subList(0, 7)) {
            StreamInfo.getInfo(youtube, video.getUrl());
        }
        final HistoryExtractor extractor = history();
        final InfoItemsPage<StreamInfoItem> first = extractor.getInitialPage();
        // Newest first: the last one opened, index 6, heads page one.
        assertEquals(videos.get(6).getUrl(), first.getItems().get(0).getUrl());
        final InfoItemsPage<StreamInfoItem> second = extractor.getPage(first.getNextPage());
        // Page two holds the last 2 of the 7, so page one holds 5. Page two's second item is the
        // first video opened, index 0.
        assertEquals(2, second.getItems().size());
        assertEquals(videos.get(0).getUrl(), second.getItems().get(1).getUrl());

        // Clearing through the API and then building a new extractor shows that the server now
        // returns an empty history.
        Retrofit2.restApi().clearWatchHistory(new WatchHistoryRequest()).blockingGet();
        assertTrue(history().getInitialPage().getItems().isEmpty());
    }
}
