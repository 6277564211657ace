/*
 * Wraps a title and a piece of text in an ACTION_SEND intent of type text/plain and opens it
 * through the system chooser.
 */
package free.tube.premium.videoder.util;

import android.content.Context;
import android.content.Intent;

import io.nortaria.vanced.R;

/**
 * Hands a title and a link to the system's share sheet.
 */
public final class ShareUtils {
    private ShareUtils() {
    }

    public static void shareText(final Context context, final String title, final String content) {
        final Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content);
        // Wrapping the intent in a chooser shows the list of apps each time instead of going
        // straight to a default target.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_dialog_title)));
    }
}
