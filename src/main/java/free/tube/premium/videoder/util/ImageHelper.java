package free.tube.premium.videoder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;

/** Images fetched for places that take a bitmap, such as notifications. */
public final class ImageHelper {
    private ImageHelper() {
    }

    /**
     * Downloads and decodes the image; blocks, so it must not run on the main thread. Null when
     * there is no URL or the image cannot be had.
     */
    public static Bitmap getImage(final Context context, final String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (final Exception e) {
            Log.w("ImageHelper", "No image from " + url, e);
            return null;
        }
    }
}
