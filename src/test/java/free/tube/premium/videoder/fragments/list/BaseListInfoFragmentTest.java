/*
 * Tests the paging of BaseListInfoFragment with Videos, a subclass whose loads each take the next
 * page from the static PAGES queue. The test queues a six-item page that names a next page and a
 * two-item page that names none, shows the fragment in AppStart.Host, and scrolls to the end
 * twice. The first scroll appends the second page; the second scroll asks for nothing. The io
 * scheduler is swapped for trampoline so loads run on the calling thread, and tearDown restores
 * it.
 */
package free.tube.premium.videoder.fragments.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/** Paging of the list base: the pages come from a source the test fills, one answer per load. */
@RunWith(RobolectricTestRunner.class)
public class BaseListInfoFragmentTest {

    public static class Videos extends BaseListInfoFragment<KioskInfo> {
        /**
         * Static, so it is shared by every instance and test and must be cleared before it is
         * filled. A load beyond the queued pages would get NoSuchElementException inside its
         * Single and fail, so the final check that the error panel stays hidden shows no third
         * load was made.
         */
        static final Deque<InfoItemsPage<StreamInfoItem>> PAGES = new ArrayDeque<>();

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            // Reuses the trending layout, which has the list and error panel views the test reads.
            return inflater.inflate(R.layout.fragment_trending, container, false);
        }

        @Override
        public Single<KioskInfo> loadResult(final boolean forceLoad) {
            return Single.fromCallable(() -> {
                final InfoItemsPage<StreamInfoItem> page = PAGES.remove();
                // Builds a KioskInfo from the fragment's own service id, url and name, then copies
                // in the page's items and its next page, which decides whether a later scroll can
                // load more.
                final KioskInfo info = new KioskInfo(serviceId,
                        new ListLinkHandler(url, url, name, Collections.emptyList(), ""), name);
                info.setRelatedItems(page.getItems());
                info.setNextPage(page.getNextPage());
                return info;
            });
        }

        @Override
        public Single<InfoItemsPage> loadMoreItemsLogic() {
            // Later pages are handed back as they were queued.
            return Single.fromCallable(PAGES::remove);
        }
    }

    private static InfoItemsPage<StreamInfoItem> page(final String prefix, final int count,
                                                      final boolean more) {
        final List<StreamInfoItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new StreamInfoItem(0, "https://www.youtube.com/watch?v=" + prefix + i,
                    prefix + i, StreamType.VIDEO_STREAM));
        }
        // With more set, the page names a next page "next"; without it the next page is null,
        // which ends paging.
        return new InfoItemsPage<>(items, more ? new Page("next") : null, Collections.emptyList());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilThereIsNone() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Videos.PAGES.clear();
        Videos.PAGES.add(page("a", 6, true));
        Videos.PAGES.add(page("b", 2, false));
        final AppStart.Host host = Robolectric.buildActivity(AppStart.Host.class).setup().get();
        final Videos videos = new Videos();
        videos.setInitialData(0, "https://www.youtube.com/feed/trending", "Trending");
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_holder, videos).commitNow();
        // Runs the main looper's tasks due within two seconds, where the load results are
        // delivered to the list.
        idle();
        assertEquals(6, videos.infoListAdapter.getItemsList().size());

        // A 100,000-pixel scroll passes the end of the six rows and triggers the next page.
        videos.itemsList.scrollBy(0, 100000);
        idle();
        assertEquals(8, videos.infoListAdapter.getItemsList().size());
        // The list now reads a0 to a5 and then b0, b1, so index 7 is b1.
        assertEquals("b1", videos.infoListAdapter.getItemsList().get(7).getName());

        // The second page named no next one, so the end of the list asks for nothing more.
        videos.itemsList.scrollBy(0, 100000);
        idle();
        assertEquals(8, videos.infoListAdapter.getItemsList().size());
        assertEquals(View.GONE, videos.errorPanelRoot.getVisibility());
    }
}
