package free.tube.premium.videoder.fragments.list.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import standin.StandIn;

/** The Trending list against the stand-in server: its rows, pull-to-refresh, a bad answer and retry. */
@RunWith(RobolectricTestRunner.class)
public class TrendingFragmentTest {

    private String standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        System.setProperty(HostOverride.PROPERTY, standIn);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        System.clearProperty(HostOverride.PROPERTY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static TrendingFragment showTrending() throws Exception {
        final AppStart.Host host = Robolectric.buildActivity(AppStart.Host.class).setup().get();
        final TrendingFragment trending = new TrendingFragment();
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
        assertTrue(text(row, R.id.itemAdditionalDetails).startsWith(first.getUploaderName() + " • "));
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemDurationView).getVisibility());
        assertFalse(text(row, R.id.itemDurationView).isEmpty());
    }

    @Test
    public void pullToRefreshLoadsTheListAgain() throws Exception {
        final TrendingFragment trending = showTrending();
        trending.infoListAdapter.clearStreamItemList();

        // The layout calls its listener once a pull ends past its threshold.
        final Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(trending.swipeRefreshLayout)).onRefresh();
        idle();
        assertFalse(trending.infoListAdapter.getItemsList().isEmpty());
        assertFalse(trending.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aBadAnswerShowsTheErrorPanelAndRetryLoadsTheList() throws Exception {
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

            System.setProperty(HostOverride.PROPERTY, standIn);
            trending.errorButtonRetry.performClick();
            idle();
            assertEquals(View.GONE, trending.errorPanelRoot.getVisibility());
            assertFalse(trending.infoListAdapter.getItemsList().isEmpty());
        } finally {
            bad.stop(0);
        }
    }
}
