/*
 * Click handler for an attachment's remove button: it drops the URI at its fixed position from the
 * form's attachments list and redraws the list. A form value of 0 casts the activity to
 * FeedbackActivity, and any other value casts it to RequestFeatureActivity.
 */
package free.tube.premium.videoder.activities;

import android.view.View;

/**
 * Removes the attachment at a position from the feedback form (0) or the feature request (1).
 */
public class AttachmentRemoveListener implements View.OnClickListener {
    private final Object activity;
    private final int position;
    private final int form;

    public AttachmentRemoveListener(final Object activity, final int position, final int form) {
        this.activity = activity;
        this.position = position;
        this.form = form;
    }

    @Override
    public void onClick(final View view) {
        if (form == 0) {
            ((FeedbackActivity) activity).attachments.remove(position);
            ((FeedbackActivity) activity).renderAttachments();
        } else {
            ((RequestFeatureActivity) activity).attachments.remove(position);
            ((RequestFeatureActivity) activity).renderAttachments();
        }
    }
}
