/*
 * Opens DownloadActivity the way the app does, through NavigationHelper.openDownloads, after
 * opening the download gate and granting the media permissions. It then checks two of its three
 * tabs. The downloads tab is filled from FinishedMissionStore, plays a mission on a tap and
 * deletes it from the long-press menu. The local videos tab is fed by the MediaIndex provider from
 * LocalVideosTest and opens VideoPlayerActivity on a tap. Each test seeds its data before calling
 * openBehindTheGate.
 */
package free.tube.premium.videoder.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import free.tube.premium.videoder.backend.LocalStreamInfoFactory;
import free.tube.premium.videoder.download.database.FinishedMissionStore;
import free.tube.premium.videoder.download.helper.DownloadMission;
import free.tube.premium.videoder.download.helper.Mission;
import free.tube.premium.videoder.download.ui.player.VideoPlayerActivity;
import free.tube.premium.videoder.download.ui.videos.LocalVideosFragment;
import free.tube.premium.videoder.download.ui.videos.LocalVideosTest;
import free.tube.premium.videoder.local_security.Security;
import free.tube.premium.videoder.streams.io.StoredFileHelper;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The downloads screen, behind its gate: the downloads, then the local videos that play on a tap. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DownloadActivity openBehindTheGate() {
        // Downloads are offered two hours after the first run, and need the storage permission.
        assertFalse(Security.isDownloadAllowed(app, false));
        AppStart.pastTheGates();
        assertTrue(Security.isDownloadAllowed(app, false));
        final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavigationHelper.openDownloads(host);
        // Without the media permissions, the first open only starts the permission request. The
        // second call, after the grant, yields the intent for the downloads screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        NavigationHelper.openDownloads(host);
        final Intent intent = shadowOf(host).getNextStartedActivity();
        final DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // Two seconds of looper time let the tab fragments create their views and load their
        // lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Every tab's list uses the id items_list, so the tab is told apart by its fragment class; if
     * no fragment matches, an AssertionError names the class.
     */
    private static RecyclerView list(DownloadActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.requireView().findViewById(R.id.items_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void listsTheDownloadsAndDeletesOnRequest() throws Exception {
        final File file = new File(app.getFilesDir(), "Tune.m4a");
        file.createNewFile();
        // The mission points at an empty file in the app's files directory, so nothing is
        // downloaded.
        final DownloadMission download = new DownloadMission("http://media/tune", new StoredFileHelper(file),
                Mission.KIND_AUDIO, "Tune", "https://www.youtube.com/watch?v=tune", null);
        new FinishedMissionStore(app).addFinishedMission(download);

        final DownloadActivity activity = openBehindTheGate();
        final TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Downloads", tabs.getTabAt(0).getText().toString());
        final RecyclerView missions = list(activity, MissionsFragment.class);
        // The single stored mission is the only row, shown with its title.
        assertEquals(1, missions.getAdapter().getItemCount());
        final TextView title = missions.getChildAt(0).findViewById(R.id.item_video_title_view);
        assertEquals("Tune", title.getText().toString());

        // A tap plays it in the main player, as local://<timestamp>.
        missions.getChildAt(0).performClick();
        // The tap's result arrives asynchronously. The loop polls up to 100 rounds of a 20 ms
        // sleep plus a looper idle until an activity intent appears; the intent's key_url must be
        // the mission's local URL.
        Intent main = null;
        for (int i = 0; i < 100 && main == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(LocalStreamInfoFactory.localUrl(download), main.getStringExtra("key_url"));

        missions.getChildAt(0).performLongClick();
        final PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The first item of the long-press menu is triggered as the delete action. The row
        // vanishes at once, because Deleter hides a mission before it commits the deletion.
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, missions.getAdapter().getItemCount());
    }

    @Test
    public void aTapOnALocalVideoPlaysIt() throws Exception {
        final File file = File.createTempFile("clip", ".mp4");
        // The values follow the column order noted in LocalVideosTest.row. The bucket name is the
        // app name and the temp file exists, so this row passes the listing's filters.
        LocalVideosTest.MediaIndex.rows = new Object[][]{
                {"Clip", "10", "1", app.getString(R.string.app_name), file.getPath(), "1", "5000", "1"}};
        // Registering the provider under MediaStore.AUTHORITY sends the app's media queries to
        // MediaIndex.
        Robolectric.setupContentProvider(LocalVideosTest.MediaIndex.class, MediaStore.AUTHORITY);

        final DownloadActivity activity = openBehindTheGate();
        final RecyclerView videos = list(activity, LocalVideosFragment.class);
        // The videos load asynchronously; AppStart.settle waits until the adapter holds the one
        // row.
        AppStart.settle(() -> videos.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out, and
        // getChildAt(0) needs one to click.
        videos.measure(0, 0);
        videos.layout(0, 0, 1000, 1000);
        videos.getChildAt(0).performClick();

        final Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The clicked video is handed to the player through the companion's player list, not
        // through the intent.
        assertEquals("Clip", VideoPlayerActivity.Companion.getPlayerList().get(0).getTitle());
    }
}
