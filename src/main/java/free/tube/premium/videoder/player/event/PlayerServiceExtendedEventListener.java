package free.tube.premium.videoder.player.event;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import free.tube.premium.videoder.player.Player;
import free.tube.premium.videoder.player.PlayerService;

/**
 * A screen that binds to the player service through PlayerHolder. A fragment's own getContext()
 * serves the context PlayerHolder binds with.
 */
public interface PlayerServiceExtendedEventListener extends PlayerServiceEventListener {
    void onServiceConnected(@NonNull Player player, @NonNull PlayerService playerService,
                            boolean playAfterConnect);

    void onServiceDisconnected();

    @Nullable
    Context getContext();
}
