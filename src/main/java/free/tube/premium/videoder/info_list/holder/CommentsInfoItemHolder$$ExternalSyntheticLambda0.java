/*
 * Handles clicks on a comment row, with classId choosing the action. Value 0 opens the author's
 * channel when an uploader URL is present. Any other value toggles the comment text between full
 * and cut-down, then reports the comment to the builder's selection listener. Both toggle branches
 * lift the line cap, clear holder.disposables and re-linkify the stored Description into
 * itemContentView. A CommentsInfoItemHolder$$ExternalSyntheticLambda3 then finishes the job: flag
 * 1 keeps the full text, flag 0 cuts it back to two lines.
 */
package free.tube.premium.videoder.info_list.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import free.tube.premium.videoder.info_list.holder.CommentsInfoItemHolder;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.OnClickGesture;
import free.tube.premium.videoder.util.text.TextLinkifier;

import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.comments.CommentsInfoItem;
import org.schabi.newpipe.extractor.stream.Description;

public final class CommentsInfoItemHolder$$ExternalSyntheticLambda0 implements View.OnClickListener {
    /**
     * Only 0 opens the channel; every other value runs the expand or collapse branch.
     */
    public final int classId;
    public final CommentsInfoItemHolder holder;
    public final CommentsInfoItem item;

    public CommentsInfoItemHolder$$ExternalSyntheticLambda0(CommentsInfoItemHolder commentsInfoItemHolder, CommentsInfoItem commentsInfoItem, int i) {
        this.classId = i;
        this.holder = commentsInfoItemHolder;
        this.item = commentsInfoItem;
    }

    @Override
    public final void onClick(View view) {
        CommentsInfoItemHolder commentsInfoItemHolder = this.holder;
        CommentsInfoItem commentsInfoItem = this.item;
        switch (this.classId) {
            case 0:
                // open the channel of the comment's author
                if (!TextUtils.isEmpty(commentsInfoItem.getUploaderUrl())) {
                    // Requires the builder's context to be an AppCompatActivity; the cast sits
                    // outside the try, so any other context throws here.
                    AppCompatActivity appCompatActivity = (AppCompatActivity) commentsInfoItemHolder.itemBuilder.context;
                    // Any failure while opening the channel is swallowed, so the tap simply does
                    // nothing.
                    try {
                        NavigationHelper.openChannelFragment(appCompatActivity.getSupportFragmentManager(), commentsInfoItem.getServiceId(), commentsInfoItem.getUploaderUrl(), commentsInfoItem.getUploaderName());
                    } catch (Exception unused) {
                    }
                }
                return;
            default:
                TextView textView = commentsInfoItemHolder.itemContentView;
                CharSequence text = textView.getText();
                // Truncation is detected only by a trailing ellipsis character, the one
                // CommentsInfoItemHolder$$ExternalSyntheticLambda3 appends. For example, "Nice
                // video…" counts as cut, "Nice video" does not, and a comment whose own text ends
                // in "…" is also treated as cut.
                if (!TextUtils.isEmpty(text) && text.charAt(text.length() - 1) == "…".charAt(0)) {
                    // the comment is ellipsized: show it whole again
                    textView.setMaxLines(1000);
                    CommentsInfoItemHolder$$ExternalSyntheticLambda3 onLinkified = new CommentsInfoItemHolder$$ExternalSyntheticLambda3(commentsInfoItemHolder, 1);
                    // Clearing before starting a new linkify job means an earlier pending job
                    // cannot run its callback over this one.
                    commentsInfoItemHolder.disposables.clear();
                    Description commentText = commentsInfoItemHolder.commentText;
                    // With no stored Description nothing is re-linkified, so the view keeps its
                    // current text even though the line cap was lifted.
                    if (commentText != null) {
                        TextLinkifier.fromDescription(
                                commentsInfoItemHolder.itemContentView,
                                commentText,
                                ServiceList.YouTube,
                                commentsInfoItemHolder.streamUrl,
                                commentsInfoItemHolder.disposables,
                                onLinkified);
                    }
                } else if (textView.getLineCount() > 2) {
                    // the comment is too long: ellipsize it once linkified
                    commentsInfoItemHolder.itemContentView.setMaxLines(1000);
                    // Callback 0 cuts the re-linkified text back to 2 lines.
                    CommentsInfoItemHolder$$ExternalSyntheticLambda3 onLinkified = new CommentsInfoItemHolder$$ExternalSyntheticLambda3(commentsInfoItemHolder, 0);
                    commentsInfoItemHolder.disposables.clear();
                    Description commentText = commentsInfoItemHolder.commentText;
                    if (commentText != null) {
                        TextLinkifier.fromDescription(
                                commentsInfoItemHolder.itemContentView,
                                commentText,
                                ServiceList.YouTube,
                                commentsInfoItemHolder.streamUrl,
                                commentsInfoItemHolder.disposables,
                                onLinkified);
                    }
                }

                // Reached after either branch and also when the text fits in two lines, so every
                // non-zero click reports the comment.
                OnClickGesture onCommentsSelectedListener = commentsInfoItemHolder.itemBuilder.onCommentsSelectedListener;
                if (onCommentsSelectedListener != null) {
                    onCommentsSelectedListener.selected(commentsInfoItem);
                }
                return;
        }
    }
}
