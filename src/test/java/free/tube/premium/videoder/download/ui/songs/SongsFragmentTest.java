/*
 * Checks SongsFragment against files in a subfolder of the public Music directory, with durations
 * faked through ShadowMediaMetadataRetriever. A 30 s file and a 20 s file are created, and only
 * the first is listed, so exactly 20 s is excluded. Tapping the listed row starts
 * MusicPlayerActivity, with that song first in the companion's player list.
 */
package free.tube.premium.videoder.download.ui.songs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.download.ui.player.MusicPlayerActivity;

import io.nortaria.vanced.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The songs tab lists the music longer than 20 s; a tap plays it in the music player. */
@RunWith(RobolectricTestRunner.class)
public class SongsFragmentTest {

    /**
     * The file is empty; the duration in milliseconds registered for its path is what a metadata
     * query returns.
     */
    private static void song(File folder, String name, String millis) throws Exception {
        final File file = new File(folder, name);
        file.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
    }

    @Test
    public void listsSongsLongerThan20sAndPlaysOnATap() throws Exception {
        final File music = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Vanced");
        music.mkdirs();
        song(music, "Long.m4a", "30000");
        // Exactly 20000 ms is the boundary case and must be left out.
        song(music, "Jingle.m4a", "20000");
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.LightTheme);
        final SongsFragment fragment = new SongsFragment();
        // commitNow attaches the fragment at once, so its adapter and view exist before polling.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Songs load asynchronously; the loop polls up to 100 rounds of a 20 ms sleep plus a
        // looper idle until a row appears.
        for (int i = 0; i < 100 && fragment.songAdapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.songAdapter.getItemCount());
        final RecyclerView list = fragment.requireView().findViewById(R.id.items_list);
        // The list is measured and laid out so that it creates the child view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        final Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The title is the file name without its extension, so Long.m4a becomes Long.
        assertEquals("Long", MusicPlayerActivity.Companion.getPlayerList().get(0).title);
    }
}
