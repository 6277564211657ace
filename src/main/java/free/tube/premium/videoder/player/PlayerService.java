/*
 * The service creates its Player in onCreate, and again in onStartCommand if a close dropped it. A
 * start intent carrying ACTION_CLOSE tears everything down, ACTION_PLAY_PAUSE toggles playback,
 * and any other intent moves the service to the foreground before the Player handles it. The
 * Player calls updateNotification on state and metadata changes; buildNotification reads the
 * Player's stream and playing flag and wires the notification's buttons back to this service as
 * PendingIntents. isForeground gates both notification updates and stopForeground.
 */
package free.tube.premium.videoder.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import io.nortaria.vanced.R;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The Android service that hosts the one Player, so playback goes on in the background and in the
 * popup. Player intents (NavigationHelper.getPlayerIntent) start it in the foreground with a
 * notification; PlayerHolder binds to it to reach the Player.
 */
public final class PlayerService extends Service {
    /**
     * The notification buttons send these actions back to onStartCommand.
     */
    public static final String ACTION_PLAY_PAUSE = "io.nortaria.vanced.player.PlayerService.PLAY_PAUSE";
    public static final String ACTION_CLOSE = "io.nortaria.vanced.player.PlayerService.CLOSE";
    private static final String CHANNEL_ID = "player";
    /**
     * One id serves startForeground and every notify, so each update replaces the single
     * notification.
     */
    private static final int NOTIFICATION_ID = 123456789;

    private Player player;
    /**
     * Set once startForeground has run; updateNotification and stopService check it.
     */
    private boolean isForeground;
    /**
     * Created once; every bind returns this same object.
     */
    private final IBinder binder = new LocalBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        player = new Player(this);
    }

    @Override
    public int onStartCommand(@Nullable final Intent intent, final int flags, final int startId) {
        // A null intent does nothing.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // After stopService has nulled the player, the next start intent builds a fresh one.
        if (player == null) {
            player = new Player(this);
        }
        if (ACTION_CLOSE.equals(intent.getAction())) {
            stopService();
            return START_NOT_STICKY;
        }
        // Play/pause toggles without going to the foreground or posting a new notification.
        if (ACTION_PLAY_PAUSE.equals(intent.getAction())) {
            player.playPause();
            return START_NOT_STICKY;
        }
        // A service started in the foreground must show its notification at once.
        startForegroundWithNotification();
        player.handleIntent(intent);
        return START_NOT_STICKY;
    }

    private void startForegroundWithNotification() {
        final Notification notification = buildNotification();
        // From API 29 the media playback type is passed along with the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        isForeground = true;
    }

    /** Shows the current stream and play state in the notification, while in the foreground. */
    public void updateNotification() {
        // Before the first start intent, calls from the Player post nothing.
        if (isForeground) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                    .notify(NOTIFICATION_ID, buildNotification());
        }
    }

    @NonNull
    private Notification buildNotification() {
        final NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26 the channel is created when missing, with low importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.player_notification_channel),
                    NotificationManager.IMPORTANCE_LOW));
        }
        // With no player, or no stream loaded yet, the title falls back to the app name and there
        // is no text.
        final StreamInfo info = player != null ? player.getCurrentStreamInfo().orElse(null) : null;
        final boolean playing = player != null && player.isPlaying();
        // May be null, in which case tapping the notification opens nothing.
        final Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(info != null ? info.getName() : getString(R.string.app_name))
                .setContentText(info != null ? info.getUploaderName() : null)
                .setOngoing(playing)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.player_pause : R.string.player_play),
                        serviceIntent(ACTION_PLAY_PAUSE))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel,
                        getString(R.string.player_close), serviceIntent(ACTION_CLOSE));
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    @NonNull
    private PendingIntent serviceIntent(@NonNull final String action) {
        // Uses the action's hash code as the request code; the intent targets this service with
        // the action set.
        return PendingIntent.getService(this, action.hashCode(),
                new Intent(this, PlayerService.class).setAction(action),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Closes the player and ends the service; a bound screen is told (onServiceStopped). */
    public void stopService() {
        // Player.destroy tells a bound screen through onServiceStopped before the player is
        // dropped.
        if (player != null) {
            player.destroy();
            player = null;
        }
        if (isForeground) {
            // Passing true also removes the notification.
            stopForeground(true);
            isForeground = false;
        }
        // When onDestroy follows, player is already null, so it is not destroyed twice.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Covers the system ending the service without stopService.
        if (player != null) {
            player.destroy();
            player = null;
        }
        super.onDestroy();
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    /** What a bound client gets: the service and its player. */
    public static final class LocalBinder extends Binder {
        @NonNull private final PlayerService playerService;

        LocalBinder(@NonNull final PlayerService playerService) {
            this.playerService = playerService;
        }

        @NonNull
        public PlayerService getService() {
            return playerService;
        }

        @Nullable
        public Player getPlayer() {
            // Reads the field live, so it returns null after a close.
            return playerService.player;
        }
    }
}
