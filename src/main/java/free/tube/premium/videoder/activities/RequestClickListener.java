/*
 * One listener is made per feature-request button, and the action code given at construction picks
 * what it does. It works on RequestFeatureActivity's pickers, submitting flag and binding. Codes 0
 * and 3, and any other code not handled below, close the activity.
 */
package free.tube.premium.videoder.activities;

import android.util.Patterns;
import android.view.View;

import io.nortaria.vanced.R;

/**
 * The feature request form's buttons: 0 back, 1 recording, 2 screenshot, 3 done, 4 submit.
 */
public class RequestClickListener implements View.OnClickListener {
    private final RequestFeatureActivity activity;
    private final int action;

    public RequestClickListener(final RequestFeatureActivity activity, final int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(final View view) {
        final RequestFeatureActivity a = activity;
        switch (action) {
            case 1:
                a.recordingPicker.launch("video/*");
                break;
            case 2:
                a.attachmentPicker.launch("image/*");
                break;
            case 4:
                // Once submitting is set the form is hidden, and any further tap returns here
                // without doing anything.
                if (a.submitting) {
                    return;
                }
                // Only the title is required here, and its error reuses the feedback form's
                // description-required text. A title of only spaces fails after trim.
                if (a.binding.titleInput.getText().toString().trim().isEmpty()) {
                    a.binding.titleInput.setError(a.getString(R.string.feedback_description_required));
                    return;
                }
                // The e-mail must match the platform's address pattern after trimming.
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
