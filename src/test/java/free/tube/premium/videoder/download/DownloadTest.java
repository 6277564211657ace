/*
 * Runs one audio download end to end under Robolectric. Setup starts the local server through
 * AppStart.server() and initialises the NewPipe extractor with the app's DownloaderImpl. The test
 * then searches and fetches stream info, picks the audio entry in DownloadDialog, and runs the
 * DownloadManagerService that the dialog's intent names. It polls until the manager holds a
 * finished mission, then checks the stored record, the file's folder and length, and that the file
 * reopens as a local stream. Teardown clears the host-override property and stops the server, so
 * each test starts from fresh state.
 */
package free.tube.premium.videoder.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.backend.LocalStreamInfoFactory;
import free.tube.premium.videoder.download.database.FinishedMissionStore;
import free.tube.premium.videoder.download.helper.FinishedMission;
import free.tube.premium.videoder.download.service.DownloadManager;
import free.tube.premium.videoder.download.service.DownloadManagerService;
import free.tube.premium.videoder.download.ui.DownloadDialog;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import standin.StandIn;

/** The download dialog's audio format fetched from the stand-in server into the audio folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Context context;

    @Before
    public void start() throws Exception {
        AppStart.server();
        context = RuntimeEnvironment.getApplication();
        // Every extractor call below goes through the downloader registered here, so this must run
        // before the search.
        NewPipe.init(DownloaderImpl.init(context, null));
    }

    @After
    public void stop() {
        // System properties are global to the JVM, so the override is removed here rather than
        // left for other test classes.
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    @Test
    public void audioDownloadEndsInTheAudioFolderAsAFinishedMission() throws Exception {
        final StreamingService youtube = ServiceList.YouTube;
        // The query only needs to return something; the first result of a videos-only search is
        // cast to StreamInfoItem.
        final StreamInfoItem item = (StreamInfoItem) org.schabi.newpipe.extractor.search.SearchInfo
                .getInfo(youtube, youtube.getSearchQHFactory().fromQuery("a", "", Collections.singletonList("videos")))
                .getRelatedItems().get(0);
        final StreamInfo info = StreamInfo.getInfo(youtube, item.getUrl());
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.LightTheme);

        final DownloadDialog dialog = DownloadDialog.newInstance(info);
        dialog.show(activity.getSupportFragmentManager(), "download");
        // Runs the posted fragment work so that getDialog() returns the created AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog alert = (AlertDialog) dialog.getDialog();
        // The list shows the video streams first, so the first audio entry sits right after them.
        // With three video streams, for example, it is at position 3, which the next assertion
        // checks by its label.
        final int audio = info.getVideoStreams().size();
        assertEquals("Audio · m4a 128 kbps", alert.getListView().getAdapter().getItem(audio));
        // A null view is enough for the list to record this position as the chosen format.
        alert.getListView().performItemClick(null, audio, audio);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The positive button only sends a start intent, which Robolectric records instead of
        // running. The test replays it by building the service itself, with flags 0 and start id
        // 1.
        final Intent start = shadowOf(activity).getNextStartedService();
        final ServiceController<DownloadManagerService> service =
                Robolectric.buildService(DownloadManagerService.class, start).create().startCommand(0, 1);
        final DownloadManager manager = DownloadManager.getInstance(context);
        // The download finishes off the main thread. Each round sleeps 25 ms and advances the
        // looper clock by the same amount, for at most 200 rounds or about 5 s. The loop ends as
        // soon as manager.finished gets an entry; on timeout, the size assertion below fails.
        for (int i = 0; i < 200 && manager.finished.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }

        // The record is read back from FinishedMissionStore, not from the manager, to prove it was
        // persisted.
        final List<FinishedMission> finished = new FinishedMissionStore(context).loadFinishedMissions();
        assertEquals(1, finished.size());
        final File file = finished.get(0).storage.getFile();
        // The audio folder preference holds a URI string, so it is parsed with URI.create before
        // it is compared to the file's parent.
        final File audioFolder = new File(URI.create(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.download_path_audio_key), "")));
        assertEquals(audioFolder, file.getParentFile());
        assertTrue(file.getName().endsWith(".m4a"));
        assertTrue(file.length() > 1000);
        // The length kept in the record must match the bytes actually on disk.
        assertEquals(file.length(), finished.get(0).length);
        // The service stops itself once its only mission is done.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // The finished download plays as local://<timestamp>, from its file.
        final StreamInfo local = LocalStreamInfoFactory.getStreamInfo(
                LocalStreamInfoFactory.localUrl(finished.get(0))).blockingGet();
        assertEquals(info.getName(), local.getName());
        assertEquals(file.toURI().toString().replace("file:/", "file:///"),
                local.getVideoStreams().get(0).getContent());
    }
}
