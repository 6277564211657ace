/*
 * Plays two videos, each backed by an empty temp file, in VideoPlayerActivity. The list and
 * starting index are set on the companion before the activity is built, and right after setup the
 * first video is the current item. A double tap on the right side then seeks, and the next button
 * moves to the second video.
 */
package free.tube.premium.videoder.download.ui.player;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import free.tube.premium.videoder.download.ui.videos.Video;

import io.nortaria.vanced.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local video player: plays the chosen video, seeks on a double tap, steps to the next. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static Video video(String title) throws Exception {
        final File file = File.createTempFile(title, ".mp4");
        return new Video(title, title, 60_000, "Vanced", "10", file.getPath(), Uri.fromFile(file));
    }

    /**
     * Sends a down and an up event at the same point, 50 ms apart, as one quick tap.
     */
    private static void tap(View view, long downTime, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void playsTheVideoSeeksOnDoubleTapAndStepsOn() throws Exception {
        final Video first = video("first");
        final Video second = video("second");
        VideoPlayerActivity.Companion.setPlayerList(new ArrayList<>(Arrays.asList(first, second)));
        VideoPlayerActivity.Companion.setPosition(0);
        final VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        assertEquals(first.getArtUri(), VideoPlayerActivity.player.getCurrentMediaItem().localConfiguration.uri);

        final View playerView = activity.binding.playerView;
        final long now = SystemClock.uptimeMillis();
        // 90% of the width and 70% of the height puts both taps on the right side of the view.
        final float x = playerView.getWidth() * 0.9f;
        final float y = playerView.getHeight() * 0.7f;
        tap(playerView, now, x, y);
        // The second tap follows 150 ms after the first, so the two form a double tap. The
        // position moves from 0 to 10 000 ms, a 10 s step forward.
        tap(playerView, now + 150, x, y);
        assertEquals(10_000, VideoPlayerActivity.player.getCurrentPosition());

        // The next button replaces the current item with the video at the next position in the
        // list.
        activity.findViewById(R.id.next_btn).performClick();
        assertEquals(second.getArtUri(), VideoPlayerActivity.player.getCurrentMediaItem().localConfiguration.uri);
    }
}
