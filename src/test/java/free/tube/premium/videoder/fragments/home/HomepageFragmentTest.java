/*
 * Opens HomepageFragment in MainActivity and checks that the first page lists five videos and that
 * scrolling to the end of the list appends the next five. The server starts before each test;
 * afterwards the host override is cleared and StandIn stopped, as in the other home tests.
 */
package free.tube.premium.videoder.fragments.home;

import static io.nortaria.vancedtube.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import free.tube.premium.videoder.util.HostOverride;
import free.tube.premium.videoder.util.NavigationHelper;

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

/** The home feed (FEwhat_to_watch) against the stand-in server, five videos a page. */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    @Before
    public void startServer() throws Exception {
        AppStart.server();
    }

    @After
    public void stopServer() {
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    @Test
    public void homeFeedListsAndPages() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationHelper.openHomepageFragment(activity.getSupportFragmentManager());
        // Runs the pending fragment transaction so the holder has the homepage fragment before it
        // is looked up and cast.
        shadowOf(Looper.getMainLooper()).idle();
        final HomepageFragment home = (HomepageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
        settle(() -> home.infoListAdapter.getItemsList().size() == 5);
        assertEquals("Lo-fi radio, live", home.infoListAdapter.getItemsList().get(0).getName());

        // Scrolling to the end of the list asks for the next page.
        home.itemsList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // A RecyclerView has no size until it is measured and laid out. At 1000 by 300 pixels, a
        // 100,000-pixel scroll runs far past the last of the five rows, which is what asks for the
        // next page.
        home.itemsList.layout(0, 0, 1000, 300);
        home.itemsList.scrollBy(0, 100_000);
        // The second page adds five, so index 5 is the first video of page two.
        settle(() -> home.infoListAdapter.getItemsList().size() == 10);
        assertEquals("Ridge Run at Dawn", home.infoListAdapter.getItemsList().get(5).getName());
    }
}
