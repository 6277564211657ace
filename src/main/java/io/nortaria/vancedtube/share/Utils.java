/*
 * Holds two mutable static fields shared across the process: a Bitmap and a link string that
 * starts as "empty".
 */
package io.nortaria.vancedtube.share;

import android.graphics.Bitmap;

public class Utils {

    public static Bitmap sharedBitmap;
    public static String sharedLink = "empty";

}
