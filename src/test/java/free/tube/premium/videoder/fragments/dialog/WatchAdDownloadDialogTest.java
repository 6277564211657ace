/*
 * Shows WatchAdDownloadDialog on a bare AppCompatActivity, taps its watch-now button, and checks
 * that the listener runs exactly once and the dialog is removed.
 */
package free.tube.premium.videoder.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import io.nortaria.vanced.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The download's ad step: "watch now" hands over to the listener and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class WatchAdDownloadDialogTest {
    @Test
    public void watchNowStartsTheAdStepAndCloses() {
        final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() builds the activity, so that the activity is created
        // with it.
        controller.get().setTheme(R.style.LightTheme);
        final AppCompatActivity activity = controller.setup().get();
        // Counts listener calls; one tap must give exactly one.
        final AtomicInteger adSteps = new AtomicInteger();
        final WatchAdDownloadDialog dialog = new WatchAdDownloadDialog();
        dialog.listener = adSteps::incrementAndGet;
        dialog.show(activity.getSupportFragmentManager(), "WatchAdDownloadDialog");
        // show() commits asynchronously, so idling the main looper attaches the dialog before
        // requireView() is called.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.btn_watch_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adSteps.get());
        // Dismissal is also asynchronous, which is why the looper is idled again before this
        // lookup.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WatchAdDownloadDialog"));
    }
}
