/*
 * Extends CoordinatorLayout so that when a descendant takes focus outside touch mode, the focused
 * view's bounds are mapped into this layout's coordinates and passed up as a request to bring that
 * area on screen.
 */
package free.tube.premium.videoder.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout that keeps the view focused with the keys (a remote or keyboard) on screen,
 * asking its scrolling parents to bring it into view.
 */
public final class FocusAwareCoordinator extends CoordinatorLayout {
    /**
     * This rectangle is reused on each focus change instead of allocating a new one every time.
     */
    private final Rect childFocus = new Rect();

    public FocusAwareCoordinator(@NonNull final Context context) {
        super(context);
    }

    public FocusAwareCoordinator(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusAwareCoordinator(@NonNull final Context context, @Nullable final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestChildFocus(final View child, final View focused) {
        super.requestChildFocus(child, focused);
        // In touch mode there is no key-driven focus to follow, so no scroll is requested, and
        // focused may be null.
        if (!isInTouchMode() && focused != null) {
            focused.getDrawingRect(childFocus);
            // The drawing rect is in the focused view's own coordinates, and this converts it to
            // this layout's coordinates so the request names the right area.
            offsetDescendantRectToMyCoords(focused, childFocus);
            requestRectangleOnScreen(childFocus);
        }
    }
}
