/*
 * Keeps one process-wide binding between the detail screen and the PlayerService. startService
 * binds with the application context, and the ServiceConnection later fills player and
 * playerService from the binder and registers InternalListener as the player's fragment listener.
 * That listener forwards every player event to whichever screen listener is set at that moment.
 * unbind clears this state and tells the screen; it runs on stopService, when the service reports
 * it stopped, and when the system drops the connection.
 */
package free.tube.premium.videoder.player.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;

import free.tube.premium.videoder.player.Player;
import free.tube.premium.videoder.player.PlayerService;
import free.tube.premium.videoder.player.PlayerType;
import free.tube.premium.videoder.player.event.PlayerServiceEventListener;
import free.tube.premium.videoder.player.event.PlayerServiceExtendedEventListener;
import free.tube.premium.videoder.player.playqueue.PlayQueue;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Keeps the app's screens bound to the PlayerService and holds its Player while bound. One screen
 * (the video detail) listens at a time; it is told when the service connects, disconnects or
 * stops, and gets the player's events in between.
 */
public final class PlayerHolder {
    /**
     * Created lazily by getInstance; synchronized guards only its creation.
     */
    private static PlayerHolder instance;

    /** True from a successful bind until unbound. */
    public boolean bound;
    /**
     * Set from the binder in onServiceConnected and cleared by unbind.
     */
    @Nullable public PlayerService playerService;
    @Nullable public Player player;

    /**
     * The single screen that gets events; setting a new one silently replaces the old.
     */
    @Nullable private PlayerServiceExtendedEventListener listener;
    /**
     * Application context, kept so bind, unbind and stop all use the same context even after the
     * fragment detaches.
     */
    @Nullable private Context context;
    /**
     * Stored by startService and read later, when the asynchronous connection callback arrives.
     */
    private boolean playAfterConnect;
    /**
     * Single instances, so unbindService and removeFragmentListener receive the same objects that
     * were registered.
     */
    private final ServiceConnection serviceConnection = new PlayerServiceConnection();
    private final PlayerServiceEventListener internalListener = new InternalListener();

    private PlayerHolder() {
    }

    public static synchronized PlayerHolder getInstance() {
        if (instance == null) {
            instance = new PlayerHolder();
        }
        return instance;
    }

    /** The listener gets the player's events; told at once when a player is already there. */
    public void setListener(@Nullable final PlayerServiceExtendedEventListener newListener) {
        listener = newListener;
        // With a null listener events are simply dropped, since each forwarder checks listener at
        // call time; false is passed because the player is already running.
        if (newListener != null && player != null && playerService != null) {
            newListener.onServiceConnected(player, playerService, false);
            player.setFragmentListener(internalListener);
        }
    }

    /**
     * Binds to the player service (creating it if needed) for the listener, which gets
     * onServiceConnected with playAfterConnect once bound.
     */
    public void startService(final boolean playAfterConnect,
                             @NonNull final PlayerServiceExtendedEventListener newListener) {
        final Context listenerContext = newListener.getContext();
        // A fragment that is not attached has no context, so nothing is bound or changed.
        if (listenerContext == null) {
            return;
        }
        context = listenerContext.getApplicationContext();
        listener = newListener;
        this.playAfterConnect = playAfterConnect;
        // No second bind; if the connection has not arrived yet (player still null), the pending
        // callback will use this listener and flag.
        if (bound) {
            if (player != null && playerService != null) {
                newListener.onServiceConnected(player, playerService, playAfterConnect);
                player.setFragmentListener(internalListener);
            }
            return;
        }
        // bindService returns false when it cannot bind, leaving bound false so unbind will not
        // call unbindService.
        bound = context.bindService(new Intent(context, PlayerService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /** Unbinds and stops the player service, which closes the player. */
    public void stopService() {
        final Context ctx = context;
        // Unbinding first lets stopService destroy the service, which a remaining BIND_AUTO_CREATE
        // binding would keep alive.
        unbind();
        if (ctx != null) {
            ctx.stopService(new Intent(ctx, PlayerService.class));
        }
    }

    private void unbind() {
        // unbindService on a connection that is not bound throws, hence the check.
        if (bound && context != null) {
            context.unbindService(serviceConnection);
        }
        bound = false;
        // The player stops calling back before the reference is dropped.
        if (player != null) {
            player.removeFragmentListener(internalListener);
        }
        player = null;
        playerService = null;
        // The screen is told on every unbind, even when nothing was bound.
        if (listener != null) {
            listener.onServiceDisconnected();
        }
    }

    public boolean isPlayerOpen() {
        return player != null;
    }

    @Nullable
    public PlayerType getType() {
        return player != null ? player.getPlayerType() : null;
    }

    /**
     * 0 when no player is open or it has no queue.
     */
    public int getQueueSize() {
        final PlayQueue queue = player != null ? player.getPlayQueue() : null;
        return queue != null ? queue.size() : 0;
    }

    private final class PlayerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // The service returns its LocalBinder in the same process, so the cast gives direct
            // access to the service and player.
            final PlayerService.LocalBinder localBinder = (PlayerService.LocalBinder) service;
            playerService = localBinder.getService();
            player = localBinder.getPlayer();
            // With no player, playerService stays set, the screen is not told and bound stays
            // true.
            if (player == null) {
                return;
            }
            if (listener != null) {
                listener.onServiceConnected(player, playerService, playAfterConnect);
            }
            player.setFragmentListener(internalListener);
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Called when the service's process dies; the same cleanup as a normal unbind follows.
            unbind();
        }
    }

    /** Passes the player's events on to the listener; a stopped service unbinds. */
    private final class InternalListener implements PlayerServiceEventListener {
        @Override
        public void onPlaybackUpdate(final int state) {
            if (listener != null) {
                listener.onPlaybackUpdate(state);
            }
        }

        @Override
        public void onProgressUpdate(final int currentProgress, final int duration,
                                     final int bufferPercent) {
            if (listener != null) {
                listener.onProgressUpdate(currentProgress, duration, bufferPercent);
            }
        }

        @Override
        public void onMetadataUpdate(@NonNull final StreamInfo info, @Nullable final PlayQueue queue) {
            if (listener != null) {
                listener.onMetadataUpdate(info, queue);
            }
        }

        @Override
        public void onQueueUpdate(@NonNull final PlayQueue queue) {
            if (listener != null) {
                listener.onQueueUpdate(queue);
            }
        }

        @Override
        public void onPlayerError(@NonNull final PlaybackException error) {
            if (listener != null) {
                listener.onPlayerError(error);
            }
        }

        @Override
        public void onFullscreenStateChanged(final boolean fullscreen) {
            if (listener != null) {
                listener.onFullscreenStateChanged(fullscreen);
            }
        }

        @Override
        public void onScreenRotationButtonClicked() {
            if (listener != null) {
                listener.onScreenRotationButtonClicked();
            }
        }

        @Override
        public void hideSystemUiIfNeeded() {
            if (listener != null) {
                listener.hideSystemUiIfNeeded();
            }
        }

        @Override
        public void onServiceStopped() {
            // The screen gets onServiceStopped first and then onServiceDisconnected from unbind.
            if (listener != null) {
                listener.onServiceStopped();
            }
            unbind();
        }
    }
}
