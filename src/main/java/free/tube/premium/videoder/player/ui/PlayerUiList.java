package free.tube.premium.videoder.player.ui;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * The UIs the player currently shows itself through; at most one of each kind.
 */
public final class PlayerUiList {
    private final List<PlayerUi> playerUis = new ArrayList<>();

    /** Adds the UI and runs its initPlayer. */
    public void addAndPrepare(@NonNull final PlayerUi playerUi) {
        playerUis.add(playerUi);
        playerUi.initPlayer();
    }

    /** Removes and destroys every UI that is an instance of the given class. */
    public void destroyAll(@NonNull final Class<?> playerUiType) {
        for (final PlayerUi playerUi : new ArrayList<>(playerUis)) {
            if (playerUiType.isInstance(playerUi)) {
                playerUis.remove(playerUi);
                playerUi.destroy();
            }
        }
    }

    /** The first UI that is an instance of the given class, if any. */
    @NonNull
    public <T> Optional<T> get(@NonNull final Class<T> playerUiType) {
        for (final PlayerUi playerUi : playerUis) {
            if (playerUiType.isInstance(playerUi)) {
                return Optional.of(playerUiType.cast(playerUi));
            }
        }
        return Optional.empty();
    }

    /** Runs consumer on every UI, on a copy so a UI may remove itself. */
    public void call(@NonNull final Consumer<PlayerUi> consumer) {
        for (final PlayerUi playerUi : new ArrayList<>(playerUis)) {
            consumer.accept(playerUi);
        }
    }
}
