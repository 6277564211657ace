/*
 * One test: with the ad network unreachable, tapping download and then the watch-ad button still
 * ends at the download dialog. It grants the media read permissions, passes AppStart's gates and
 * opens a video link on the main screen. It waits for the first ad load to fail, then follows the
 * two dialogs by their fragment tags.
 */
package free.tube.premium.videoder.adsmanager;

import static io.nortaria.vancedtube.AppStart.settle;
import static io.nortaria.vancedtube.AppStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import free.tube.premium.videoder.adsmanager.applovinads.ApplovinRewardedDownload;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.StreamingService.LinkType;

/** The download's ad step with the ad network out of reach (the real SDK, no network). */
@RunWith(RobolectricTestRunner.class)
public class DownloadAdTest {
    @Test
    public void failedAdLoadsStillOpenTheDownloadDialog() throws Exception {
        AppStart.server();
        AppStart.pastTheGates();
        final Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the download path does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        final MainActivity main = AppStart.open(NavigationHelper.getOpenIntent(app,
                "https://www.youtube.com/watch?v=kitBread5s1", 0, LinkType.STREAM));
        // The main screen starts the first download-ad load; it fails and waits for its retry.
        settle(() -> ApplovinRewardedDownload.getInstance().retryAttempt > 0
                && visibleTexts(main).contains("Kitchen Lab"));
        // After the failed load no download ad type is chosen, which is the case this test covers.
        assertEquals("none", AdsUtils.downloadAdType);

        final FragmentManager fm = main.getSupportFragmentManager();
        main.findViewById(R.id.detail_controls_download).performClick();
        settle(() -> fm.findFragmentByTag("WatchAdDownloadDialog") != null);
        ((DialogFragment) fm.findFragmentByTag("WatchAdDownloadDialog")).requireView()
                .findViewById(R.id.btn_watch_now).performClick();
        // Reaching the download dialog by its tag shows that the failed ad did not block the
        // download.
        settle(() -> fm.findFragmentByTag("downloadDialog") != null);
    }
}
