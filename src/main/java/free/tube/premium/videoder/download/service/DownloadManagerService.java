/*
 * Runs downloads as a started service. startMission packs the request into an intent, and
 * onStartCommand picks a free file in the kind's folder. It then hands the request to
 * DownloadManager and goes into the foreground. The service listens to the manager's changes,
 * refreshes its notification, and stops itself once no mission is running.
 */
package free.tube.premium.videoder.download.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.download.helper.DownloadMission;
import free.tube.premium.videoder.download.helper.Mission;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.settings.GAGTubeSettings;

import java.io.File;
import java.net.URI;

/**
 * Runs the downloads DownloadManager holds, in the foreground with a progress notification, and
 * stops when none is running.
 */
public class DownloadManagerService extends Service {
    /**
     * Intent extra keys; EXTRA_URL decides whether a start command begins a new download.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_THUMBNAIL = "thumbnail";
    private static final String CHANNEL_ID = "downloads";
    /**
     * One notification id is used for every download, so the notification always shows a single
     * mission.
     */
    private static final int NOTIFICATION_ID = 1000;

    private DownloadManager manager;
    /**
     * Kept in a field so onDestroy removes the same Runnable that onCreate added.
     */
    private final Runnable observer = this::update;

    /** Downloads url as a file named name into the video or audio folder, by kind. */
    public static void startMission(final Context context, final String url, final char kind,
                                    final String name, final String title, final String source,
                                    final String thumbnail) {
        // Uses startService, and the service calls startForeground itself once a mission has been
        // started.
        context.startService(new Intent(context, DownloadManagerService.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_THUMBNAIL, thumbnail));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any mission chooses its folder, because newFile reads the paths from
        // preferences.
        GAGTubeSettings.initDownloadPaths(this);
        manager = DownloadManager.getInstance(this);
        manager.observers.add(observer);
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.downloads),
                            NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A command without a URL starts nothing and only refreshes, which stops the service when
        // nothing runs.
        if (intent != null && intent.hasExtra(EXTRA_URL)) {
            // A missing kind extra is treated as video.
            final char kind = intent.getCharExtra(EXTRA_KIND, Mission.KIND_VIDEO);
            final File file = newFile(kind, intent.getStringExtra(EXTRA_NAME));
            manager.startMission(intent.getStringExtra(EXTRA_URL), file, kind,
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SOURCE),
                    intent.getStringExtra(EXTRA_THUMBNAIL));
            // Starting the mission first lets the notification show its title.
            startForeground(NOTIFICATION_ID, buildNotification());
        } else {
            update();
        }
        return START_NOT_STICKY;
    }

    /** A file in the kind's download folder, named name, or "name (n)" if that is taken. */
    private File newFile(final char kind, final String name) {
        final String key = getString(kind == Mission.KIND_AUDIO
                ? R.string.download_path_audio_key : R.string.download_path_video_key);
        // The preference holds a URI string, such as a file: URI, that is turned into a File here.
        final File folder = new File(URI.create(
                PreferenceManager.getDefaultSharedPreferences(this).getString(key, "")));
        folder.mkdirs();
        // Characters not allowed in file names on common file systems become "_", so "a/b:c.mp4"
        // becomes "a_b_c.mp4".
        final String safe = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        final int dot = safe.lastIndexOf('.');
        File file = new File(folder, safe);
        // A number goes before the last dot: if "clip.mp4" exists, the next tries are "clip
        // (1).mp4" and then "clip (2).mp4". A name without a dot gets "clip (1)".
        for (int n = 1; file.exists(); n++) {
            file = new File(folder, dot < 0 ? safe + " (" + n + ")"
                    : safe.substring(0, dot) + " (" + n + ")" + safe.substring(dot));
        }
        return file;
    }

    /**
     * Called on every manager change through the observer, and on start commands that carry no
     * URL.
     */
    private void update() {
        if (!manager.isRunning()) {
            // Passing true also removes the progress notification.
            stopForeground(true);
            stopSelf();
            return;
        }
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification());
    }

    private android.app.Notification buildNotification() {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle(getString(R.string.downloads))
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        // Shows the first running mission in pending, which is the newest one started.
        for (final DownloadMission mission : manager.pending) {
            if (mission.running) {
                builder.setContentText(mission.title)
                        .setProgress(100, mission.getProgress(), mission.length <= 0);
                break;
            }
        }
        return builder.build();
    }

    @Override
    public void onDestroy() {
        manager.observers.remove(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // The service cannot be bound; it is only started.
        return null;
    }
}
