/*
 * Drives Deleter on one finished audio download. The test writes a 3-byte file and a
 * FinishedMissionStore record, builds a Deleter over the DownloadManager's MissionIterator, and
 * appends the same mission twice. The first time, Undo is pressed, and after six seconds of looper
 * time the mission is listed again and the file remains. The second time, the time passes
 * untouched, and the file, the manager's entry and the stored record are gone, with a media-scan
 * broadcast sent last.
 */
package free.tube.premium.videoder.download.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.SnackbarContentLayout;

import free.tube.premium.videoder.download.database.FinishedMissionStore;
import free.tube.premium.videoder.download.helper.DownloadMission;
import free.tube.premium.videoder.download.helper.Mission;
import free.tube.premium.videoder.download.service.DownloadManager;
import free.tube.premium.videoder.streams.io.StoredFileHelper;

import io.nortaria.vanced.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deleting a finished download: undo brings it back; otherwise it goes after 5 s, file and all. */
@RunWith(RobolectricTestRunner.class)
public class DeleterTest {

    @Test
    public void undoKeepsTheDownloadAndTheDeletionIsCommittedLater() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final File file = new File(context.getFilesDir(), "song.m4a");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        final DownloadMission download = new DownloadMission("http://media/song", new StoredFileHelper(file),
                Mission.KIND_AUDIO, "Song", "https://www.youtube.com/watch?v=song", null);
        // done is set to the three bytes written, matching the file on disk.
        download.done = 3;
        final FinishedMissionStore store = new FinishedMissionStore(context);
        store.addFinishedMission(download);
        final DownloadManager manager = DownloadManager.getInstance(context);
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.LightTheme);
        // The iterator's list is what Deleter hides and restores, and what the assertions inspect.
        final DownloadManager.MissionIterator iterator = manager.getIterator();
        // The snackbar is anchored on the activity's content view; the final argument is an empty
        // callback.
        final Deleter deleter = new Deleter(activity.findViewById(android.R.id.content), activity,
                manager, iterator, () -> { });
        final Mission mission = iterator.getMissions().get(0);

        deleter.append(mission);
        shadowOf(Looper.getMainLooper()).idle();
        // append hides the mission from the iterator right away, well before the deletion is
        // committed.
        assertTrue(iterator.getMissions().isEmpty());
        // The snackbar's first child is a SnackbarContentLayout, whose action view is the Undo
        // button.
        final TextView undo = ((SnackbarContentLayout) ((ViewGroup) deleter.snackbar.getView())
                .getChildAt(0)).getActionView();
        assertEquals("Undo", undo.getText().toString());
        undo.performClick();
        // Six seconds is past the 5 s delay, so a pending commit would have run by now; after
        // Undo, none must.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, iterator.getMissions().size());
        assertTrue(file.exists());

        deleter.append(mission);
        // With no Undo, the same six seconds let the deletion be committed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(file.exists());
        assertTrue(manager.finished.isEmpty());
        assertTrue(store.loadFinishedMissions().isEmpty());
        // The media scanner, outside the app, hears of the deleted file.
        final List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        final Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // A null package means the scan intent is not limited to this app.
        assertNull(scan.getPackage());
    }
}
