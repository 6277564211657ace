package free.tube.premium.videoder.player;

/**
 * The three ways the player shows itself. The intent extra "player_type" carries the ordinal:
 * 0 main (video in the detail screen), 1 audio only in the background, 2 popup window.
 */
public enum PlayerType {
    MAIN,
    AUDIO,
    POPUP;

    public static PlayerType retrieveFromIntOrdinal(final int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : MAIN;
    }
}
