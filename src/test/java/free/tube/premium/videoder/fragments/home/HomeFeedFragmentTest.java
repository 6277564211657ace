package free.tube.premium.videoder.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import free.tube.premium.videoder.fragments.discover.ExploreFragment;
import free.tube.premium.videoder.fragments.home.backup.HomeBackupFragment;
import free.tube.premium.videoder.models.response.explore.ItemsItem;
import free.tube.premium.videoder.util.HostOverride;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.activities.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The home feed's fallback: the explore tabs, whose lists offer a retry after an error. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedFragmentTest {
    @Before
    public void startServer() throws Exception {
        System.setProperty(HostOverride.PROPERTY, StandIn.start());
    }

    @After
    public void stopServer() {
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    private static void waitFor(final BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ExploreFragment musicTab(final FragmentManager fm) {
        final HomeBackupFragment backup = (HomeBackupFragment) fm.findFragmentById(R.id.fragment_holder);
        for (final Fragment page : backup.getChildFragmentManager().getFragments()) {
            if (page instanceof ExploreFragment) {
                return (ExploreFragment) page;
            }
        }
        return null;
    }

    @Test
    public void failedFeedFallsBackToExploreWhoseTabRetries() throws Exception {
        StandIn.stop();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final FragmentManager fm = activity.getSupportFragmentManager();
        NavigationHelper.openMainFragment(fm);
        waitFor(() -> fm.findFragmentById(R.id.fragment_holder) instanceof HomeBackupFragment
                && musicTab(fm) != null && musicTab(fm).getView() != null
                && musicTab(fm).requireView().findViewById(R.id.error_panel).getVisibility() == View.VISIBLE);

        System.setProperty(HostOverride.PROPERTY, StandIn.start());
        final ExploreFragment music = musicTab(fm);
        music.requireView().findViewById(R.id.error_button_retry).performClick();
        waitFor(() -> music.adapter.getItemCount() == 3);
        assertEquals("Night Drive Synthwave",
                ((ItemsItem) music.adapter.getItem(0)).getVideoRenderer().getTitle().getRuns().get(0).getText());
    }
}
