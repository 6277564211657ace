package free.tube.premium.videoder.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * The video surface. It takes the width it is given and the height set by setHeights: the normal
 * height, or maxHeight for a vertical video that fills (or zooms) rather than fits. In fit mode
 * it shrinks to the video's aspect ratio within that box; in zoom mode it scales up to cover it.
 */
public class ExpandableSurfaceView extends SurfaceView {
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private int baseHeight = 0;
    private int maxHeight = 0;
    private float videoAspectRatio = 0.0f;

    public ExpandableSurfaceView(final Context context) {
        this(context, null);
    }

    public ExpandableSurfaceView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoAspectRatio == 0.0f) {
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final boolean verticalVideo = videoAspectRatio < 1;
        int height = maxHeight != 0 && verticalVideo
                && resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FIT ? maxHeight : baseHeight;
        if (height == 0 || width == 0) {
            return;
        }
        float scale = 1.0f;
        final float viewAspectRatio = width / (float) height;
        if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
            if (videoAspectRatio > viewAspectRatio) {
                height = (int) (width / videoAspectRatio);
            } else {
                width = (int) (height * videoAspectRatio);
            }
        } else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
            scale = Math.max(videoAspectRatio / viewAspectRatio, viewAspectRatio / videoAspectRatio);
        }
        setScaleX(videoAspectRatio > viewAspectRatio ? scale : 1.0f);
        setScaleY(videoAspectRatio > viewAspectRatio ? 1.0f : scale);
        setMeasuredDimension(width, height);
    }

    /** Sets the normal height and the one a vertical video may take. */
    public void setHeights(final int height, final int maxHeight) {
        if (this.baseHeight == height && this.maxHeight == maxHeight) {
            return;
        }
        this.baseHeight = height;
        this.maxHeight = maxHeight;
        requestLayout();
    }

    /** One of AspectRatioFrameLayout.RESIZE_MODE_FIT, _FILL or _ZOOM. */
    public void setResizeMode(final int newResizeMode) {
        if (resizeMode == newResizeMode) {
            return;
        }
        resizeMode = newResizeMode;
        requestLayout();
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setAspectRatio(final float aspectRatio) {
        if (videoAspectRatio == aspectRatio) {
            return;
        }
        videoAspectRatio = aspectRatio;
        requestLayout();
    }
}
