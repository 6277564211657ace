/*
 * Shows the video UI in a floating system window that is sized, centred and added through the
 * WindowManager when initPlayer runs, and moved by onDrag, which rewrites the window's x and y.
 * popupLayoutParams doubles as the mark that the window is attached: removePopupFromView clears
 * it, and dragging stops once it is null. closePopup and destroy both end in removePopupFromView;
 * closePopup also stops the player service, and a flag lets its body run only once per instance.
 */
package free.tube.premium.videoder.player.ui;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import free.tube.premium.videoder.databinding.PlayerBinding;
import free.tube.premium.videoder.player.Player;

/**
 * The player in a small window over other apps (needs the draw-over-apps permission). It is
 * dragged around; its minimize button closes it, and with it the player.
 */
public final class PopupPlayerUi extends VideoPlayerUi {
    private static final String TAG = "PopupPlayerUi";
    /**
     * Share of the screen's shorter side used as the popup width; e.g. a 1080x2340 screen gives
     * 1080 * 0.6 = 648 px wide and 648 * 9 / 16 = 364 px tall.
     */
    private static final float POPUP_WIDTH_RATIO = 0.6f;

    /**
     * Looked up once in the constructor; removePopupFromView and onDrag check it for null.
     */
    @Nullable private final WindowManager windowManager;
    /**
     * Non-null only while the window is attached; cleared on removal or when adding the view
     * fails.
     */
    @Nullable private WindowManager.LayoutParams popupLayoutParams;
    /**
     * Set by the first closePopup, so later calls, such as the posted one or a second press of
     * minimize, return at once.
     */
    private boolean isPopupClosing = false;
    /**
     * Down event of the current drag, compared by identity to tell a new drag from a continuing
     * one.
     */
    @Nullable private MotionEvent dragStart;
    /**
     * Window position when the current drag began; each move adds the finger's total raw offset to
     * these.
     */
    private int dragStartX;
    private int dragStartY;

    public PopupPlayerUi(@NonNull final Player player, @NonNull final PlayerBinding binding) {
        super(player, binding);
        windowManager = ContextCompat.getSystemService(context, WindowManager.class);
    }

    @Override
    public void initPlayer() {
        // The shared controls and the surface are wired first; this method only adds popup
        // changes.
        super.initPlayer();
        // A floating window has no fullscreen or rotation, so both buttons are hidden.
        binding.fullScreenButton.setVisibility(View.GONE);
        binding.screenRotationButton.setVisibility(View.GONE);
        binding.minimizeButton.setOnClickListener(v -> closePopup());

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels)
                * POPUP_WIDTH_RATIO);
        final int height = width * 9 / 16;
        // Overlay window type from Android O on and the older phone type before it; not focusable
        // and not touch-modal, so touches outside the popup reach the apps behind it.
        popupLayoutParams = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        popupLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // Centres the window, since gravity START|TOP makes x and y offsets from the top-left
        // corner.
        popupLayoutParams.x = (metrics.widthPixels - width) / 2;
        popupLayoutParams.y = (metrics.heightPixels - height) / 2;
        // Both surface heights equal the window height, so the picture fills the popup.
        binding.surfaceView.setHeights(height, height);
        try {
            windowManager.addView(binding.getRoot(), popupLayoutParams);
        } catch (final RuntimeException e) {
            // Without the overlay permission there is no window to play in.
            Log.e(TAG, "Could not show the popup", e);
            // Cleared so removePopupFromView and onDrag treat the popup as never shown.
            popupLayoutParams = null;
            // closePopup runs on a later main-loop turn, after initPlayer has returned.
            new Handler(Looper.getMainLooper()).post(this::closePopup);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after super has released the video surface; does nothing if the window is already
        // gone.
        removePopupFromView();
    }

    /** Closes the popup and the player with it. */
    public void closePopup() {
        if (isPopupClosing) {
            return;
        }
        isPopupClosing = true;
        removePopupFromView();
        // If stopping the service leads to destroy, removePopupFromView finds the params null and
        // skips the removal.
        player.service.stopService();
    }

    private void removePopupFromView() {
        // Removes only when the window was added and the root still has a parent, so a repeated
        // call never reaches removeView.
        if (windowManager != null && popupLayoutParams != null
                && binding.getRoot().getParent() != null) {
            windowManager.removeView(binding.getRoot());
        }
        popupLayoutParams = null;
    }

    @Override
    protected boolean onDrag(@NonNull final MotionEvent start, @NonNull final MotionEvent current) {
        // False leaves the scroll unconsumed when there is no window to move.
        if (windowManager == null || popupLayoutParams == null) {
            return false;
        }
        if (dragStart != start) {
            dragStart = start;
            dragStartX = popupLayoutParams.x;
            dragStartY = popupLayoutParams.y;
        }
        // Position is measured from the drag start rather than added per move, so rounding does
        // not pile up; e.g. start x 216 and a finger moved 40.7 px gives x 256.
        popupLayoutParams.x = dragStartX + (int) (current.getRawX() - start.getRawX());
        popupLayoutParams.y = dragStartY + (int) (current.getRawY() - start.getRawY());
        windowManager.updateViewLayout(binding.getRoot(), popupLayoutParams);
        return true;
    }
}
