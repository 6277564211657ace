/*
 * Serves as the update listener of a ValueAnimator that fades an AppBarLayout's background fill
 * between two colors. On each frame, it blends the default colors of the two captured
 * ColorStateLists according to the animated value and sets the result as the fill of the captured
 * MaterialShapeDrawable. The status bar foreground is tinted with the same color only while its
 * recorded original color matches the captured Integer.
 */
package free.tube.premium.videoder.com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;

public final class AppBarLayout$$ExternalSyntheticLambda0 implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout f$0;
    /**
     * f$1 and f$2 are the two ends of the blend; only their default colors are used, so any
     * per-state colors are ignored.
     */
    public final ColorStateList f$1;
    public final ColorStateList f$2;
    public final MaterialShapeDrawable f$3;
    /**
     * Compared with the layout's statusBarForegroundOriginalColor to decide whether the status bar
     * follows the fill color.
     */
    public final Integer f$4;

    public AppBarLayout$$ExternalSyntheticLambda0(AppBarLayout appBarLayout, ColorStateList colorStateList, ColorStateList colorStateList2, MaterialShapeDrawable materialShapeDrawable, Integer num) {
        this.f$0 = appBarLayout;
        this.f$1 = colorStateList;
        this.f$2 = colorStateList2;
        this.f$3 = materialShapeDrawable;
        this.f$4 = num;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = AppBarLayout.$r8$clinit;
        AppBarLayout appBarLayout = this.f$0;
        appBarLayout.getClass();
        // The animator must produce Float values, because any other type fails this cast and
        // aborts the update.
        int layer = MaterialColors.layer(((Float) valueAnimator.getAnimatedValue()).floatValue(), this.f$1.getDefaultColor(), this.f$2.getDefaultColor());
        ColorStateList valueOf = ColorStateList.valueOf(layer);
        MaterialShapeDrawable materialShapeDrawable = this.f$3;
        materialShapeDrawable.setFillColor(valueOf);
        // Tinting needs a status bar drawable, a recorded original color, and equality with f$4. A
        // null f$4 never matches, since equals on a non-null Integer returns false for null.
        if (!(appBarLayout.statusBarForeground == null || appBarLayout.statusBarForegroundOriginalColor == null || !appBarLayout.statusBarForegroundOriginalColor.equals(this.f$4))) {
            DrawableCompat.setTint(appBarLayout.statusBarForeground, layer);
        }
        ArrayList arrayList = appBarLayout.liftOnScrollListeners;
        if (!arrayList.isEmpty()) {
            for (Object liftOnScrollListener : arrayList) {
                if (liftOnScrollListener != null) {
                    throw new ClassCastException();
                } else if (materialShapeDrawable.drawableState.fillColor != null) {
                    throw null;
                }
            }
        }
    }
}
