/*
 * Checks two paths of the home screen in MainActivity. First, with the gates still closed, the
 * download, background and popup controls stay hidden; after AppStart.pastTheGates, the home
 * download button asks for storage permission. Second, when the server is down, the main holder
 * ends up showing HomeBackupFragment, whose ExploreFragment tab shows an error panel and reloads
 * its list once the server is back and retry is pressed. Each test starts with AppStart.server()
 * and ends by clearing the HostOverride property and stopping StandIn.
 */
package free.tube.premium.videoder.fragments.home;

import static io.nortaria.vancedtube.AppStart.settle;
import static io.nortaria.vancedtube.AppStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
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
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.StreamingService.LinkType;

import standin.StandIn;

/** The home feed: its download button behind the gate, and its fallback, the explore tabs, whose lists retry. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedFragmentTest {
    @Before
    public void startServer() throws Exception {
        AppStart.server();
    }

    @After
    public void stopServer() {
        // Clearing the property and stopping StandIn keeps the next test from reaching a server
        // this test started, stopped or redirected to.
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    /**
     * The explore tab lives among the backup fragment's own child fragments, not the activity's,
     * so it is searched there. Callers must check that the holder shows HomeBackupFragment first,
     * as the settle condition does with &&, because the cast fails otherwise.
     */
    private static ExploreFragment musicTab(final FragmentManager fm) {
        final HomeBackupFragment backup = (HomeBackupFragment) fm.findFragmentById(R.id.fragment_holder);
        for (final Fragment page : backup.getChildFragmentManager().getFragments()) {
            if (page instanceof ExploreFragment) {
                return (ExploreFragment) page;
            }
        }
        // Null means no tab has been added yet, so the fallback test's settle condition keeps
        // polling.
        return null;
    }

    @Test
    public void downloadsShowOnlyPastTheirGateAndAskForStorageFirst() throws Exception {
        // The user said yes to notifications before, so the storage request is the only one asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Opening a stream link builds the detail view with its controls; the settle waits until
        // the text "Kitchen Lab" from the loaded detail is on screen before the visibilities are
        // checked.
        final MainActivity main = AppStart.open(NavigationHelper.getOpenIntent(RuntimeEnvironment.getApplication(),
                "https://www.youtube.com/watch?v=kitBread5s1", 0, LinkType.STREAM));
        settle(() -> visibleTexts(main).contains("Kitchen Lab"));
        // A fresh install: neither the home feed nor the detail offers downloads, background or popup.
        assertEquals(View.GONE, main.findViewById(R.id.download).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.detail_controls_download).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.detail_controls_background).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.detail_controls_popup).getVisibility());

        // Passing the gates and then reopening the main fragment rebuilds the home feed with the
        // gate open. The settle waits for the download view both to exist and to be shown before
        // clicking it.
        AppStart.pastTheGates();
        NavigationHelper.openMainFragment(main.getSupportFragmentManager());
        settle(() -> main.findViewById(R.id.download) != null && main.findViewById(R.id.download).isShown());
        main.findViewById(R.id.download).performClick();
        // Butterknife takes clicks again once the main thread runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Notifications are already granted, so the first activity started must be the system
        // permission request, asked before any download begins.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void failedFeedFallsBackToExploreWhoseTabRetries() throws Exception {
        // Stops the server that @Before started, so the home feed load fails and the backup
        // fragment is put in its place.
        StandIn.stop();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final FragmentManager fm = activity.getSupportFragmentManager();
        NavigationHelper.openMainFragment(fm);
        // Waits for three things in order: the backup fragment in the holder, its explore tab with
        // a view, and that tab's error panel visible.
        settle(() -> fm.findFragmentById(R.id.fragment_holder) instanceof HomeBackupFragment
                && musicTab(fm) != null && musicTab(fm).getView() != null
                && musicTab(fm).requireView().findViewById(R.id.error_panel).getVisibility() == View.VISIBLE);

        // The server is started again before retry so the reload succeeds. The tab is looked up
        // once and the same instance's adapter is then polled.
        AppStart.server();
        final ExploreFragment music = musicTab(fm);
        music.requireView().findViewById(R.id.error_button_retry).performClick();
        // The server's answer for this tab has three items. The first item's title is read from
        // the first text run of its video renderer.
        settle(() -> music.adapter.getItemCount() == 3);
        assertEquals("Night Drive Synthwave",
                ((ItemsItem) music.adapter.getItem(0)).getVideoRenderer().getTitle().getRuns().get(0).getText());
    }
}
