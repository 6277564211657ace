/*
 * One listener is made per feedback-form button, and the action code given at construction picks
 * what it does. Each click works on FeedbackActivity's shared fields crashFile, fromCrash and
 * submitting, and on its view binding. Codes 0 and 6, and any code not handled below, close the
 * activity.
 */
package free.tube.premium.videoder.activities;

import android.util.Patterns;
import android.view.View;

import free.tube.premium.videoder.util.CrashFiles;

import io.nortaria.vanced.R;

import java.io.File;
import java.util.List;

/**
 * The feedback form's buttons: 0 back, 1 screenshot, 2 recording, 3 remove the crash report,
 * 4 pick a crash report, 5 submit, 6 done.
 */
public class ClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;
    private final int action;

    public ClickListener(final FeedbackActivity activity, final int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(final View view) {
        final FeedbackActivity a = activity;
        switch (action) {
            case 1:
                a.attachmentPicker.launch("image/*");
                break;
            case 2:
                a.recordingPicker.launch("video/*");
                break;
            case 3:
                a.crashFile = null;
                a.fromCrash = false;
                a.updateCrashChip();
                break;
            case 4:
                // Picks the first file in the list that CrashFiles returns; when there is none,
                // the current choice stays as it is.
                final List<File> crashes = CrashFiles.listCrashFiles(a);
                if (!crashes.isEmpty()) {
                    a.crashFile = crashes.get(0);
                    a.updateCrashChip();
                }
                break;
            case 5:
                // The submitting flag stops a second tap from running submit again once the form
                // has switched to the success view.
                if (a.submitting) {
                    return;
                }
                // A blank description is accepted only when a crash report is attached; text of
                // only spaces counts as blank after trim.
                if (a.binding.descriptionInput.getText().toString().trim().isEmpty()
                        && a.crashFile == null) {
                    a.binding.descriptionInput.setError(a.getString(R.string.feedback_description_required));
                    return;
                }
                // The e-mail is trimmed before matching, so spaces around it do not fail the
                // check.
                if (!Patterns.EMAIL_ADDRESS.matcher(a.binding.emailInput.getText().toString().trim()).matches()) {
                    a.binding.emailInput.setError(a.getString(R.string.feedback_invalid_email));
                    return;
                }
                a.submitting = true;
                a.binding.formContainer.setVisibility(View.GONE);
                a.binding.successContainer.setVisibility(View.VISIBLE);
                break;
            default:
                a.finish();
                break;
        }
    }
}
