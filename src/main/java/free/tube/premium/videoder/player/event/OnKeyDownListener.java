package free.tube.premium.videoder.player.event;

/**
 * A fragment that wants the activity's key presses (the player's screen). True when consumed.
 */
public interface OnKeyDownListener {
    boolean onKeyDown(int keyCode);
}
