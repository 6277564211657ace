package free.tube.premium.videoder.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.schabi.newpipe.extractor.Image;

/**
 * Loads avatars and thumbnails into image views with Glide, from a URL or from the images an
 * extractor item lists.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Returns the URL of the tallest image, the first one when no height is known, or null for no
     * images.
     */
    public static String choosePreferredImage(final List<Image> images) {
        Image preferred = null;
        if (images != null) {
            for (final Image image : images) {
                if (preferred == null || image.getHeight() > preferred.getHeight()) {
                    preferred = image;
                }
            }
        }
        return preferred == null ? null : preferred.getUrl();
    }

    public static void loadAvatar(final Context context, final ImageView imageView,
                                  final String url) {
        load(context, imageView, url, true);
    }

    public static void loadAvatar(final Context context, final ImageView imageView,
                                  final List<Image> images) {
        load(context, imageView, choosePreferredImage(images), true);
    }

    public static void loadThumbnail(final Context context, final ImageView imageView,
                                     final String url) {
        load(context, imageView, url, false);
    }

    public static void loadThumbnail(final Context context, final ImageView imageView,
                                     final List<Image> images) {
        load(context, imageView, choosePreferredImage(images), false);
    }

    private static void load(final Context context, final ImageView imageView, final String url,
                             final boolean circle) {
        // A null URL clears the view, so a recycled row does not keep the previous image.
        if (circle) {
            Glide.with(context).load(url).circleCrop().into(imageView);
        } else {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
