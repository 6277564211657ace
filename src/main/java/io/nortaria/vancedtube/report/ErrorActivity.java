/*
 * Turns an error into an intent and shows it on a screen built in code. reportError logs the
 * throwable and packs the ErrorInfo, the stack trace text and the name of the return activity as
 * extras. It then either starts the screen or offers it from a snackbar. onCreate reads those
 * extras back to fill two text views. Both the back button and the back key go through
 * goToReturnActivity, which restarts the named activity and finishes this one. Callers and this
 * class must use the same three public key constants.
 */
package io.nortaria.vancedtube.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import free.tube.premium.videoder.util.DeviceUtils;
import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vanced.R;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * Shows an error the app could not handle: what the user did, the request, the message and the
 * stack trace, with a button back to the screen it came from.
 */
public class ErrorActivity extends AppCompatActivity {
    private static final String TAG = "ErrorActivity";
    public static final String ERROR_INFO = "error_info";
    public static final String ERROR_TEXT = "error_text";
    public static final String RETURN_ACTIVITY = "return_activity";

    /** Where an error came from, and the message the user reads. */
    public static class ErrorInfo implements Serializable {
        public final UserAction userAction;
        public final String serviceName;
        public final String request;
        /**
         * A string resource id, resolved only when the snackbar or the screen shows it.
         */
        @StringRes
        public final int message;

        private ErrorInfo(final UserAction userAction, final String serviceName,
                          final String request, @StringRes final int message) {
            this.userAction = userAction;
            this.serviceName = serviceName;
            this.request = request;
            this.message = message;
        }

        public static ErrorInfo create(final UserAction userAction, final String serviceName,
                                       final String request, @StringRes final int message) {
            return new ErrorInfo(userAction, serviceName, request, message);
        }
    }

    /**
     * With a root view the error is offered in a snackbar, whose action opens the report;
     * without one the report opens at once.
     */
    public static void reportError(final Context context, final Throwable error,
                                   final Class<?> returnActivity, final View rootView,
                                   final ErrorInfo errorInfo) {
        // Logged first, so the error reaches the log even if the user never opens the report.
        Log.e(TAG, errorInfo.request, error);
        final Intent intent = new Intent(context, ErrorActivity.class)
                .putExtra(ERROR_INFO, errorInfo)
                .putExtra(ERROR_TEXT, stackTrace(error))
                .putExtra(RETURN_ACTIVITY, returnActivity == null ? null : returnActivity.getName());
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (rootView != null) {
            // The report opens only if the user taps the snackbar's action while it shows;
            // otherwise only the log keeps the error.
            Snackbar.make(rootView, errorInfo.message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.error_report_title, v -> context.startActivity(intent))
                    .show();
        } else {
            context.startActivity(intent);
        }
    }

    public static void reportUiCrash(final Activity activity, final Throwable error) {
        // No root view is passed, so the report opens at once. Leaving it returns to the crashing
        // activity's own class.
        reportError(activity, error, activity.getClass(), null,
                ErrorInfo.create(UserAction.UI_ERROR, "none", "", R.string.app_ui_crash));
    }

    private static String stackTrace(final Throwable error) {
        final StringWriter writer = new StringWriter();
        error.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the views built below take it.
        setTheme(ThemeHelper.getThemeResId(this));
        super.onCreate(savedInstanceState);
        setTitle(R.string.error_report_title);
        final ErrorInfo info = (ErrorInfo) getIntent().getSerializableExtra(ERROR_INFO);

        final LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final int padding = DeviceUtils.dpToPx(16, this);
        content.setPadding(padding, padding, padding, padding);
        final TextView message = new TextView(this);
        // An intent without ErrorInfo shows the general message and empty details.
        message.setText(info == null ? getString(R.string.general_error) : getString(info.message));
        content.addView(message);
        final TextView details = new TextView(this);
        details.setTextIsSelectable(true);
        // The details read as action · service · request, then a blank line, then the stack trace.
        // For reportUiCrash the service is none and the request is empty.
        details.setText(info == null ? "" : info.userAction.getMessage() + " · " + info.serviceName
                + " · " + info.request + "\n\n" + getIntent().getStringExtra(ERROR_TEXT));
        content.addView(details);
        final Button back = new Button(this);
        back.setText(R.string.error_report_back);
        back.setOnClickListener(v -> goToReturnActivity());
        content.addView(back);
        final ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    /**
     * Back leaves by the same path as the button, so it reopens the return activity instead of
     * just closing this screen.
     */
    @Override
    public void onBackPressed() {
        goToReturnActivity();
    }

    private void goToReturnActivity() {
        final String name = getIntent().getStringExtra(RETURN_ACTIVITY);
        if (name != null) {
            try {
                // CLEAR_TOP means that if the activity is already in the task, the activities
                // above it are closed instead of a new copy being stacked.
                startActivity(new Intent(this, Class.forName(name))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } catch (final ClassNotFoundException e) {
                Log.e(TAG, "No activity " + name, e);
            }
        }
        finish();
    }
}
