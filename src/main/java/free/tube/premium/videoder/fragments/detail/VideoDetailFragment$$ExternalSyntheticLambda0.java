/*
 * Handles the outcomes of RxJava work on the video detail screen, such as loaded comments, an
 * error or a subscription change, by updating the VideoDetailFragment passed in at construction.
 * The int passed in at construction picks one of five reactions, and each branch reads and writes
 * the fragment's own fields (activity, binding, isLoading, channelId, disposables) directly. The
 * only state an instance holds is that selector and the fragment. Branches 0 and 1 return early
 * when the activity or the binding is null, and branch 3 when the binding is null, so a result
 * that arrives with no view is dropped.
 */
package free.tube.premium.videoder.fragments.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import free.tube.premium.videoder.databinding.FragmentVideoDetailBinding;
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.settings.PreferenceHelper;
import free.tube.premium.videoder.util.DeviceUtils;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.Localization;
import free.tube.premium.videoder.util.text.TextLinkifier;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;


import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.comments.CommentsInfo;
import org.schabi.newpipe.extractor.comments.CommentsInfoItem;

public final class VideoDetailFragment$$ExternalSyntheticLambda0 implements Consumer {
    /**
     * Chooses the branch in accept: 0 fills the comment preview, 1 hides the comment section, 2
     * reports an error, 3 hides the subscribe button, and any other value takes the
     * subscription-added path.
     */
    public final int switching_field;
    public final VideoDetailFragment fragment;

    public VideoDetailFragment$$ExternalSyntheticLambda0(VideoDetailFragment videoDetailFragment, int i) {
        this.switching_field = i;
        this.fragment = videoDetailFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        switch (this.switching_field) {
            case 0:
                CommentsInfo commentsInfo = (CommentsInfo) obj;
                if (videoDetailFragment.activity == null || videoDetailFragment.binding == null) {
                    return;
                }
                // Disabled comments are checked first, so they win even when the info also carries
                // a count and items.
                if (commentsInfo.isCommentsDisabled()) {
                    videoDetailFragment.binding.commentHeader.setText(videoDetailFragment.getString(R.string.comments));
                    videoDetailFragment.binding.commentSection.setEnabled(false);
                    videoDetailFragment.binding.userCommentAvatar.setVisibility(View.GONE);
                    videoDetailFragment.binding.userComment.setVisibility(View.GONE);
                    videoDetailFragment.binding.comment.setText(R.string.comments_are_turned_off);
                    videoDetailFragment.binding.comment.setPadding(0, 0, 0, 0);
                } else if (commentsInfo.getCommentsCount() > 0 && !commentsInfo.getRelatedItems().isEmpty()) {
                    // A preview needs both a positive count and at least one related item. A count
                    // of 5 with an empty list falls through to the "no comments" branch. The
                    // header joins the comments label with the count as formatted by
                    // Localization.shortCount.
                    videoDetailFragment.binding.commentHeader.setText(Localization.concatenateStrings(videoDetailFragment.getString(R.string.comments), Localization.shortCount(videoDetailFragment.activity, commentsInfo.getCommentsCount())));
                    // Only the first related item is shown as the preview.
                    CommentsInfoItem commentsInfoItem = commentsInfo.getRelatedItems().get(0);
                    videoDetailFragment.binding.commentSection.setEnabled(true);
                    ImageUtils.loadAvatar(videoDetailFragment.activity, videoDetailFragment.binding.userCommentAvatar, commentsInfoItem.getUploaderAvatars());
                    videoDetailFragment.binding.userComment.setText(commentsInfoItem.getUploaderName());
                    // The comment text is linkified only when it is present and non-empty.
                    // Otherwise the view is cleared.
                    if (commentsInfoItem.getCommentText() != null && !TextUtils.isEmpty(commentsInfoItem.getCommentText().getContent())) {
                        // The service passed is always YouTube, whatever produced the comments,
                        // and the fragment's disposables are handed on with the text.
                        TextLinkifier.fromDescription(videoDetailFragment.binding.comment, commentsInfoItem.getCommentText(), ServiceList.YouTube, commentsInfo.getUrl(), videoDetailFragment.disposables, null);
                    } else {
                        videoDetailFragment.binding.comment.setText("");
                    }
                    videoDetailFragment.binding.userCommentAvatar.setVisibility(View.VISIBLE);
                    // The 8 dp left padding is set only here, next to the visible avatar. The
                    // other two branches reset the padding to zero, so switching from a preview to
                    // a state with no preview does not leave the text indented.
                    videoDetailFragment.binding.comment.setPadding(DeviceUtils.dpToPx(8, videoDetailFragment.activity), 0, 0, 0);
                    videoDetailFragment.binding.userComment.setVisibility(View.VISIBLE);
                } else {
                    videoDetailFragment.binding.commentHeader.setText(videoDetailFragment.getString(R.string.comments));
                    videoDetailFragment.binding.commentSection.setEnabled(false);
                    videoDetailFragment.binding.userCommentAvatar.setVisibility(View.GONE);
                    videoDetailFragment.binding.userComment.setVisibility(View.GONE);
                    videoDetailFragment.binding.comment.setPadding(0, 0, 0, 0);
                    videoDetailFragment.binding.comment.setText(R.string.no_comments);
                }
                // The section is shown for every outcome.
                videoDetailFragment.binding.commentSection.setVisibility(View.VISIBLE);
                return;
            // Hides the whole section, unlike branch 0, which shows it for every outcome.
            case 1:
                if (videoDetailFragment.activity == null || videoDetailFragment.binding == null) {
                    return;
                }
                videoDetailFragment.binding.commentSection.setVisibility(View.GONE);
                return;
            case 2:
                // The loading flag is cleared before onError runs, so the error path sees loading
                // as finished.
                videoDetailFragment.isLoading.set(false);
                videoDetailFragment.onError((Throwable) obj);
                return;
            case 3:
                // Only the binding is checked here. The activity is not needed to hide a view.
                FragmentVideoDetailBinding fragmentVideoDetailBinding = videoDetailFragment.binding;
                if (fragmentVideoDetailBinding != null) {
                    fragmentVideoDetailBinding.subscribeButton.setVisibility(View.GONE);
                    return;
                }
                return;
            // The bell icon shows whether the channel's notifications are marked ignorable:
            // ignorable gives the "off" icon and otherwise the "on" icon.
            default:
                Toast.makeText(videoDetailFragment.activity, R.string.subscription_added, Toast.LENGTH_SHORT).show();
                boolean isChannelNotificationIgnorable = PreferenceHelper.isChannelNotificationIgnorable(videoDetailFragment.channelId);
                videoDetailFragment.binding.subscribeText.setText(R.string.subscribed_button_title);
                // The text is set to the subscribed title and then hidden, while the bell and the
                // "more" control are shown. This matches the subscribed layout that
                // VideoDetailFragment$$ExternalSyntheticLambda29 sets up.
                videoDetailFragment.binding.subscribeText.setVisibility(View.GONE);
                videoDetailFragment.binding.notificationBell.setImageResource(isChannelNotificationIgnorable ? R.drawable.icon_notify_off : R.drawable.icon_notify_on);
                videoDetailFragment.binding.notificationBell.setVisibility(View.VISIBLE);
                videoDetailFragment.binding.notificationMore.setVisibility(View.VISIBLE);
                return;
        }
    }
}
