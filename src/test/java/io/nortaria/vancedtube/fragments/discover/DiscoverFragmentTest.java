/*
 * Checks the Discover tab against the StandIn server's Data API. A MainActivity is built directly,
 * the tab is selected on the bottom navigation, and the page whose category_id is 10, the music
 * page, is taken from the Discover fragment's child fragments. row gives the list a fixed size and
 * lays it out so its rows exist as child views. One test expects four videos in chart order and a
 * tap opening the detail in the player holder. The other starts with the server stopped, expects
 * the error view, and checks that retry loads the list once the server is back.
 */
package io.nortaria.vancedtube.fragments.discover;

import static io.nortaria.vancedtube.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The Discover tab against the stand-in's Data API. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    @Before
    public void startServer() throws Exception {
        AppStart.server();
    }

    @After
    public void stopServer() {
        // The property is cleared and the server stopped after each test, so the next test does
        // not point at a host left over from this one.
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    /** Taps the Discover tab and returns its first page, the music category. */
    private static TopFragment openDiscover(final MainActivity activity) {
        ((AHBottomNavigation) activity.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        // Idling once lets the tab switch's fragment transaction commit before the Discover
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final DiscoverFragment discover = (DiscoverFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
        for (final Fragment page : discover.getChildFragmentManager().getFragments()) {
            // Only pages the child fragment manager has already created are searched; if none has
            // category 10 the test fails with an AssertionError.
            if (page.requireArguments().getInt("category_id") == 10) {
                return (TopFragment) page;
            }
        }
        throw new AssertionError("no music page");
    }

    private static View row(final RecyclerView list, final int position) {
        // A fixed 1000 by 4000 exact size lays out the top rows, so with nothing scrolled child
        // index 0 is adapter position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    @Test
    public void categoryTabListsItsVideosAndOpensOne() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TopFragment music = openDiscover(activity);
        // The adapter is set once data arrives, so both checks are needed; four is the item count
        // the server's chart returns.
        settle(() -> music.recyclerView.getAdapter() != null
                && music.recyclerView.getAdapter().getItemCount() == 4);
        // The most viewed first, as the Data API's chart answers.
        final View first = row(music.recyclerView, 0);
        assertEquals("Night Drive Synthwave",
                ((TextView) first.findViewById(R.id.itemVideoTitleView)).getText().toString());

        first.performClick();
        // Runs the tap's fragment transaction at once so the player holder can be checked without
        // idling.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_player_holder)
                instanceof VideoDetailFragment);
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoads() throws Exception {
        // Stopped before the activity is built so the music page's first load fails.
        StandIn.stop();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TopFragment music = openDiscover(activity);
        settle(() -> music.errorView.getVisibility() == View.VISIBLE);

        // Restarted before the retry, so the retried load reaches the server and succeeds.
        AppStart.server();
        music.errorView.findViewById(R.id.error_button_retry).performClick();
        settle(() -> music.recyclerView.getAdapter().getItemCount() == 4);
        // A successful load hides the error view again.
        assertEquals(View.GONE, music.errorView.getVisibility());
    }
}
