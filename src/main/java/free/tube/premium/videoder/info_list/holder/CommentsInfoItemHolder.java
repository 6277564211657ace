/*
 * Builds and fills one comment row of the info list. The constructor looks up the row's views and
 * measures an ellipsis at the content text size. updateFromItem loads the avatar, name and the
 * like and date details. It then stores the comment text and URL in fields, hands the text to
 * TextLinkifier with this holder's disposable set, and wires the tap, avatar and long-press
 * listeners. determineMovementMethod enables link touches according to the links in the text
 * currently shown.
 */
package free.tube.premium.videoder.info_list.holder;

import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.tube.premium.videoder.info_list.InfoItemBuilder;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.Localization;
import free.tube.premium.videoder.util.text.TextLinkifier;

import io.nortaria.vanced.R;
import io.reactivex.disposables.CompositeDisposable;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.comments.CommentsInfoItem;
import org.schabi.newpipe.extractor.stream.Description;

/**
 * Row for a comment: the author's avatar opens the channel, a tap expands or cuts the text (see
 * CommentsInfoItemHolder$$ExternalSyntheticLambda0) and a long press copies it.
 */
public class CommentsInfoItemHolder extends InfoItemHolder {
    public final ImageView itemThumbnailView;
    public final TextView itemTitleView;
    public final TextView itemContentView;
    public final TextView itemAdditionalDetails;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Paint paintAtContentSize = new Paint();
    /**
     * This is measured once in the constructor from the layout's text size, so later changes to
     * the text size are not reflected.
     */
    public final float ellipsisWidthPx;
    public Description commentText;
    public String streamUrl;

    public CommentsInfoItemHolder(final InfoItemBuilder itemBuilder, final ViewGroup parent) {
        super(itemBuilder, R.layout.list_comments_item, parent);
        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemContentView = itemView.findViewById(R.id.itemCommentContentView);
        itemAdditionalDetails = itemView.findViewById(R.id.itemAdditionalDetails);
        paintAtContentSize.setTextSize(itemContentView.getTextSize());
        ellipsisWidthPx = paintAtContentSize.measureText("…");
    }

    @Override
    public void updateFromItem(final InfoItem infoItem) {
        // An item of another type leaves the row showing whatever it was last bound to.
        if (!(infoItem instanceof CommentsInfoItem)) {
            return;
        }
        final CommentsInfoItem item = (CommentsInfoItem) infoItem;
        ImageUtils.loadAvatar(itemBuilder.context, itemThumbnailView, item.getUploaderAvatars());
        itemThumbnailView.setOnClickListener(
                new CommentsInfoItemHolder$$ExternalSyntheticLambda0(this, item, 0));
        itemTitleView.setText(item.getUploaderName());
        itemAdditionalDetails.setText(Localization.concatenateStrings(
                item.getTextualLikeCount(), item.getTextualUploadDate()));

        // A comment starts cut to its first lines, as a tap on an expanded one leaves it.
        streamUrl = item.getUrl();
        commentText = item.getCommentText();
        // Clearing the text first means a recycled row does not keep showing the previous comment
        // while the new text is prepared.
        itemContentView.setText("");
        itemContentView.setMaxLines(1000);
        // Clearing the set disposes any linkify work still pending for the item this holder showed
        // before, so stale text cannot land in the row.
        disposables.clear();
        // With no comment text, the row stays empty and nothing is linkified.
        if (commentText != null) {
            TextLinkifier.fromDescription(itemContentView, commentText, ServiceList.YouTube,
                    streamUrl, disposables,
                    new CommentsInfoItemHolder$$ExternalSyntheticLambda3(this, 0));
        }

        itemView.setOnClickListener(
                new CommentsInfoItemHolder$$ExternalSyntheticLambda0(this, item, 1));
        itemView.setOnLongClickListener(new CommentsInfoItemHolder$$ExternalSyntheticLambda2(this));
    }

    /**
     * Links take touches only when the shown text has any.
     */
    public void determineMovementMethod() {
        // getUrls returns the URL spans in the current text. With none, null removes the movement
        // method, so the text no longer handles link touches.
        itemContentView.setMovementMethod(
                itemContentView.getUrls().length > 0 ? LinkMovementMethod.getInstance() : null);
    }
}
