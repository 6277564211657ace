/*
 * Shows TrendingFragment in AppStart.Host and checks its rows, picture loading in a rebound row,
 * pull-to-refresh, and recovery from an answer that is not JSON. setUp starts StandIn, points the
 * HostOverride property at it and runs io work on the calling thread. Each test builds its own
 * host through showTrending, which idles the main looper before returning. The bad-answer test
 * points the override at its own HTTP server, then back at StandIn.
 */
package free.tube.premium.videoder.fragments.list.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.sun.net.httpserver.HttpServer;

import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.info_list.holder.StreamMiniInfoItemHolder;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import standin.StandIn;

/** The Trending list against the stand-in server: its rows, pull-to-refresh, a bad answer and retry. */
@RunWith(RobolectricTestRunner.class)
public class TrendingFragmentTest {

    /**
     * Base address of StandIn, kept so a test can point the override back to it and build picture
     * links on it.
     */
    private String standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        System.setProperty(HostOverride.PROPERTY, standIn);
        // Trampoline runs each load on the thread that subscribes, so idling the main looper is
        // enough to deliver results.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default io scheduler so other tests get real background threads again.
        RxJavaPlugins.setIoSchedulerHandler(null);
        System.clearProperty(HostOverride.PROPERTY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static TrendingFragment showTrending() throws Exception {
        final AppStart.Host host = Robolectric.buildActivity(AppStart.Host.class).setup().get();
        final TrendingFragment trending = new TrendingFragment();
        // The URL is built from the Trending kiosk of service 0, so the request uses that kiosk's
        // own path.
        trending.setInitialData(0, NewPipe.getService(0).getKioskList()
                .getListLinkHandlerFactoryByType().fromId("Trending").getUrl(), "Trending");
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_holder, trending).commitNow();
        idle();
        return trending;
    }

    private static String text(final View row, final int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTrendingVideosWithTheirDetails() throws Exception {
        final TrendingFragment trending = showTrending();
        assertFalse(trending.infoListAdapter.getItemsList().isEmpty());

        final StreamInfoItem first = (StreamInfoItem) trending.infoListAdapter.getItemsList().get(0);
        final View row = trending.itemsList.getLayoutManager().findViewByPosition(0);
        assertEquals(first.getName(), text(row, R.id.itemVideoTitleView));
        // The details line must begin with the uploader name and the " • " separator; the rest of
        // the line is not checked.
        assertTrue(text(row, R.id.itemAdditionalDetails).startsWith(first.getUploaderName() + " • "));
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemDurationView).getVisibility());
        assertFalse(text(row, R.id.itemDurationView).isEmpty());
    }

    /** The link of the image request that the view holds. */
    private static String loaded(final ImageView view) {
        // Glide keeps the request on the view. Its string form holds the link between "[model=" (7
        // characters, hence + 7) and ", transcodeClass=".
        final String request = String.valueOf(new DrawableImageViewTarget(view).getRequest());
        return request.substring(request.indexOf("[model=") + 7, request.indexOf(", transcodeClass="));
    }

    @Test
    public void aReboundRowLoadsOnlyItsOwnPictures() throws Exception {
        final TrendingFragment trending = showTrending();
        final StreamMiniInfoItemHolder row =
                (StreamMiniInfoItemHolder) trending.itemsList.findViewHolderForAdapterPosition(0);
        // Records the avatar the row loaded for item 0 before it is rebound.
        final String avatar = loaded(row.uploaderThumbnailView);
        final StreamInfoItem other = (StreamInfoItem) trending.infoListAdapter.getItemsList().get(1);
        // Items 0 and 1 must have different uploaders, or the avatar check below could not tell
        // them apart.
        assertNotEquals(((StreamInfoItem) trending.infoListAdapter.getItemsList().get(0)).getUploaderUrl(),
                other.getUploaderUrl());
        // Rebound at once to a live stream that names no channel: the other uploader's late avatar
        // must not land in the row, and the live thumbnail's link is used as it is.
        final String live = standIn + "/vi/abc/hqdefault_live.jpg";
        final StreamInfoItem stream = new StreamInfoItem(0, live, "Live", StreamType.LIVE_STREAM);
        stream.setThumbnails(Collections.singletonList(new Image(live, 360, 480, Image.ResolutionLevel.HIGH)));
        // Binding item 1 and then the live stream without idling in between leaves item 1's avatar
        // request pending when an item with no uploader is bound. The row must still hold item 0's
        // avatar afterwards.
        row.updateFromItem(other);
        row.updateFromItem(stream);
        idle();
        assertEquals(avatar, loaded(row.uploaderThumbnailView));
        // The thumbnail link is loaded exactly as given, including its _live suffix.
        assertEquals(live, loaded(row.thumbnailView));
    }

    @Test
    public void pullToRefreshLoadsTheListAgain() throws Exception {
        final TrendingFragment trending = showTrending();
        // Emptying the adapter first means a non-empty list afterwards can only come from the
        // refresh.
        trending.infoListAdapter.clearStreamItemList();

        // The layout calls its listener once a pull ends past its threshold.
        final Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener field is private, so it is read by reflection and its onRefresh is called
        // directly.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(trending.swipeRefreshLayout)).onRefresh();
        idle();
        assertFalse(trending.infoListAdapter.getItemsList().isEmpty());
        // The refresh must also stop the spinner once the load ends.
        assertFalse(trending.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aBadAnswerShowsTheErrorPanelAndRetryLoadsTheList() throws Exception {
        // A server on a free loopback port (port 0) answers every path with status 200 and a body
        // that is not JSON, so the request succeeds but reading the answer fails.
        final HttpServer bad = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", exchange -> {
            final byte[] body = "not json".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        try {
            System.setProperty(HostOverride.PROPERTY, "http://"
                    + InetAddress.getLoopbackAddress().getHostAddress() + ":" + bad.getAddress().getPort());
            final TrendingFragment trending = showTrending();
            assertEquals(View.VISIBLE, trending.errorPanelRoot.getVisibility());
            assertTrue(trending.infoListAdapter.getItemsList().isEmpty());

            // Switching back to StandIn before retry lets the same fragment reload successfully,
            // which hides the panel.
            System.setProperty(HostOverride.PROPERTY, standIn);
            trending.errorButtonRetry.performClick();
            idle();
            assertEquals(View.GONE, trending.errorPanelRoot.getVisibility());
            assertFalse(trending.infoListAdapter.getItemsList().isEmpty());
        } finally {
            // Stops the bad server with no delay, even when an assertion fails.
            bad.stop(0);
        }
    }
}
