/*
 * Long-press handler for a comment row that copies the text currently shown in itemContentView to
 * the clipboard, so a cut-down comment is copied with its ellipsis.
 */
package free.tube.premium.videoder.info_list.holder;

import android.view.View;

import free.tube.premium.videoder.info_list.holder.CommentsInfoItemHolder;
import free.tube.premium.videoder.util.SharedUtils;

public final class CommentsInfoItemHolder$$ExternalSyntheticLambda2 implements View.OnLongClickListener {
    public final CommentsInfoItemHolder holder;

    public CommentsInfoItemHolder$$ExternalSyntheticLambda2(CommentsInfoItemHolder commentsInfoItemHolder) {
        this.holder = commentsInfoItemHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentsInfoItemHolder commentsInfoItemHolder = this.holder;
        CharSequence text = commentsInfoItemHolder.itemContentView.getText();
        if (text != null) {
            SharedUtils.copyToClipboard(commentsInfoItemHolder.itemBuilder.context, text.toString());
        }
        // Returning true consumes the long press, so no regular click is delivered after it.
        return true;
    }
}
