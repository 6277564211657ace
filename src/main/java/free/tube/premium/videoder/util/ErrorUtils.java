package free.tube.premium.videoder.util;

import android.widget.Toast;

import free.tube.premium.videoder.App;

import io.nortaria.vanced.R;

/** Error reporting for failed requests. */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /** Shows the error's message, or the generic error text when it has none, in a short toast. */
    public static void showErrorInToast(Throwable error) {
        String message = error.getMessage();
        Toast.makeText(App.applicationContext, message != null ? message
                : App.applicationContext.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
    }
}
