/*
 * Text listener shared by the feedback form's fields. Only the after-change callback acts: it
 * calls FeedbackActivity.updateSubmitState after every edit, so the button follows whatever the
 * activity checks there.
 */
package free.tube.premium.videoder.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The feedback form's description (0) and e-mail (1) fields: each edit refreshes the submit button.
 */
public class FieldTextWatcher implements TextWatcher {
    private final FeedbackActivity activity;

    public FieldTextWatcher(final FeedbackActivity activity, final int field) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        activity.updateSubmitState();
    }
}
