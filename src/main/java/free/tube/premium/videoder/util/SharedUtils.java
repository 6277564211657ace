/*
 * Copies a piece of text to the system clipboard as a plain-text clip, for screens that offer a
 * copy action.
 */
package free.tube.premium.videoder.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Small actions shared by several screens.
 */
public final class SharedUtils {
    private SharedUtils() {
    }

    public static void copyToClipboard(final Context context, final String text) {
        final ClipboardManager clipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null when the service is unavailable, and the copy is then
        // skipped without any message.
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
