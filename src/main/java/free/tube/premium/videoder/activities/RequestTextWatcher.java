/*
 * Dims the submit button to 35% alpha while the trimmed title is empty and restores full alpha
 * otherwise, so a title of only spaces stays dim. Only the look changes: RequestClickListener
 * still checks the title when the button is clicked.
 */
package free.tube.premium.videoder.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The feature request's title field: submit looks enabled once there is a title.
 */
public class RequestTextWatcher implements TextWatcher {
    private final RequestFeatureActivity activity;

    public RequestTextWatcher(final RequestFeatureActivity activity, final int field) {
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
        activity.binding.submitButton.setAlpha(s.toString().trim().isEmpty() ? 0.35f : 1f);
    }
}
