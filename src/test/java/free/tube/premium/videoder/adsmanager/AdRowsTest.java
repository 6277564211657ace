/*
 * Checks the two list wrappers that mix ad rows into a list's rows, and the trending screen that
 * uses them. The first test wraps a fake 25-item adapter whose view type equals the position, so
 * each row that is not an ad can be traced to the item it shows. The second test runs the app
 * against the test server and taps a video row that lies past the first ad.
 */
package free.tube.premium.videoder.adsmanager;

import static io.nortaria.vancedtube.AppStart.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.adsmanager.applovin.ApplovinAdsAdapter;
import free.tube.premium.videoder.adsmanager.applovinads.NativeAdsAdapter;
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.fragments.list.main.TrendingFragment;
import free.tube.premium.videoder.info_list.InfoListAdapter;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list wrappers put ad rows between the rows of a list, and every row of the list still shows. */
@RunWith(RobolectricTestRunner.class)
public class AdRowsTest {
    /**
     * The view type the wrappers give an ad row. None of the fake adapter's item types can equal
     * it, because its positions run from 0 to 24.
     */
    private static final int AD_ROW = 1102;

    /** The wrapped items the rows show, in order (each wrapped item's view type is its position). */
    private static List<Integer> shownItems(final RecyclerView.Adapter<?> rows) {
        // Collects the non-ad types in row order, so equal lists mean no item was lost, repeated
        // or reordered.
        final List<Integer> items = new ArrayList<>();
        for (int row = 0; row < rows.getItemCount(); row++) {
            if (rows.getItemViewType(row) != AD_ROW) {
                items.add(rows.getItemViewType(row));
            }
        }
        return items;
    }

    @Test
    public void everyItemShowsWithAdRowsBetween() {
        // A real adapter with only its size and view types replaced, so the wrappers can be
        // counted without any data.
        final InfoListAdapter list = new InfoListAdapter(Robolectric.buildActivity(Activity.class).get()) {
            @Override
            public int getItemCount() {
                return 25;
            }

            @Override
            public int getItemViewType(final int position) {
                return position;
            }
        };
        final List<Integer> all = shownItems(list);

        final ApplovinAdsAdapter applovin = new ApplovinAdsAdapter(list, true, null);
        // With the flag true, row 1 is an ad and three ad rows sit among the 25 items.
        assertEquals(all, shownItems(applovin));
        assertEquals(AD_ROW, applovin.getItemViewType(1));
        assertEquals(25 + 3, applovin.getItemCount());

        // The other wrapper, given false, has an ad at row 4 and adds seven ad rows in all.
        final NativeAdsAdapter natives = new NativeAdsAdapter(list, false, null);
        assertEquals(all, shownItems(natives));
        assertEquals(AD_ROW, natives.getItemViewType(4));
        assertEquals(25 + 7, natives.getItemCount());
    }

    @Test
    public void trendingHoldsItsAdRowsAndAVideoRowStillOpensItsVideo() throws Exception {
        AppStart.server();
        final MainActivity main = AppStart.launch();
        final TrendingFragment trending = (TrendingFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
        settle(() -> trending.itemsList.getChildCount() > 1);
        // Row 1 is the ad's outline, empty with no fill; row 2 shows the second video.
        assertEquals(0, ((ViewGroup) trending.itemsList.getChildAt(1).findViewById(R.id.ad_container)).getChildCount());
        // The video at row 2 is item 1 of the data, because the ad at row 1 shifts every later
        // item down by one.
        final String second = trending.infoListAdapter.getItemsList().get(1).getName();
        trending.itemsList.scrollToPosition(2);
        settle(() -> trending.itemsList.findViewHolderForAdapterPosition(2) != null);
        trending.itemsList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The detail screen loads after the click, so the test waits until it holds info for that
        // same video.
        settle(() -> {
            final VideoDetailFragment detail = (VideoDetailFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_player_holder);
            return detail != null && detail.currentInfo != null && second.equals(detail.currentInfo.getName());
        });
    }
}
