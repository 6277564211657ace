/*
 * Receives the URI from an attachment or recording picker, adds it to the owning form's
 * attachments and redraws them. A form code of 15 means FeedbackActivity, and any other code is
 * cast to RequestFeatureActivity.
 */
package free.tube.premium.videoder.activities;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

/**
 * Adds a picked file to the feedback form's (15) or the feature request's (16) attachments.
 */
public class ResultCallback implements ActivityResultCallback<Uri> {
    private final Object activity;
    private final int form;

    public ResultCallback(final Object activity, final int form) {
        this.activity = activity;
        this.form = form;
    }

    @Override
    public void onActivityResult(final Uri uri) {
        // A null URI arrives when the picker closes without a choice, so nothing is added.
        if (uri == null) {
            return;
        }
        if (form == 15) {
            ((FeedbackActivity) activity).attachments.add(uri);
            ((FeedbackActivity) activity).renderAttachments();
        } else {
            ((RequestFeatureActivity) activity).attachments.add(uri);
            ((RequestFeatureActivity) activity).renderAttachments();
        }
    }
}
