package free.tube.premium.videoder.fragments;

/**
 * A screen that handles the back key itself; the activity asks it before popping.
 */
public interface BackPressable {
    /**
     * Returns true when the press was handled here.
     */
    boolean onBackPressed();
}
