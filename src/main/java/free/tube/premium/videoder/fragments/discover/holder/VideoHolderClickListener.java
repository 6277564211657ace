/*
 * Handles three kinds of clicks on a video row in the explore list, picked by the case id fixed at
 * construction. Each branch reads the row's current adapter position from the holder, fetches the
 * matching ItemsItem from the fragment's adapter and builds YouTube URLs from its video renderer.
 * Case 0 opens the video detail screen, case 1 opens the uploader's channel, and any other id
 * shows a popup menu whose item clicks go to a VideoHolderMenuClickListener holding a
 * StreamInfoItem built from the row.
 */
package free.tube.premium.videoder.fragments.discover.holder;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import free.tube.premium.videoder.fragments.discover.ExploreFragment;
import free.tube.premium.videoder.models.response.explore.ItemsItem;
import free.tube.premium.videoder.util.Constants;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public final class VideoHolderClickListener implements View.OnClickListener {
    /**
     * 0 opens the video, 1 opens the channel, and any other value shows the popup menu.
     */
    public final int caseId;

    public final VideoHolder videoHolder;
    public final ExploreFragment exploreFragment;

    public VideoHolderClickListener(VideoHolder videoHolder, ExploreFragment exploreFragment, int i) {
        this.caseId = i;
        this.videoHolder = videoHolder;
        this.exploreFragment = exploreFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StreamInfoItem streamInfoItem;
        ArrayList thumbnails;
        Image thumbnail;
        switch (this.caseId) {
            case 0:
                int i = VideoHolder.classInitialized;
                // The position is read at click time rather than bind time, so it follows later
                // inserts or removals; a holder that is no longer bound reports -1.
                int absoluteAdapterPosition = this.videoHolder.getAbsoluteAdapterPosition();
                ItemsItem itemsItem = this.exploreFragment.adapter.getItem(absoluteAdapterPosition);
                // The first title run becomes the name and the video id is appended to the watch
                // URL, so id abc gives a URL ending in ?v=abc; an empty runs list throws.
                streamInfoItem = new StreamInfoItem(Constants.YOUTUBE_SERVICE_ID, "https://www.youtube.com/watch?v=" + itemsItem.getVideoRenderer().getVideoId(), itemsItem.getVideoRenderer().getTitle().getRuns().get(0).getText(), StreamType.VIDEO_STREAM);
                // Index 2 of the thumbnail list is taken, so a renderer with fewer than three
                // thumbnails throws; both sizes are -1 with resolution level UNKNOWN.
                thumbnail = new Image(itemsItem.getVideoRenderer().getThumbnail().getThumbnails().get(2).getUrl(), -1, -1, Image.ResolutionLevel.UNKNOWN);
                thumbnails = new ArrayList<>(1);
                Objects.requireNonNull(thumbnail);
                thumbnails.add(thumbnail);
                streamInfoItem.setThumbnails(Collections.unmodifiableList(thumbnails));
                streamInfoItem.setUploaderName(itemsItem.getVideoRenderer().getOwnerText().getRuns().get(0).getText());
                NavigationHelper.openVideoDetailFragment(this.exploreFragment.getFM(), streamInfoItem.getServiceId(), streamInfoItem.getUrl(), streamInfoItem.getName(), null, false);
                return;
            case 1:
                int i2 = VideoHolder.classInitialized;
                int absoluteAdapterPosition2 = this.videoHolder.getAbsoluteAdapterPosition();
                ItemsItem itemsItem2 = this.exploreFragment.adapter.getItem(absoluteAdapterPosition2);
                // The channel URL is built from the browse id on the first owner-text run, and
                // that same run's text is passed as the channel name.
                NavigationHelper.openChannelFragment(this.exploreFragment.getFM(), Constants.YOUTUBE_SERVICE_ID, "https://www.youtube.com/channel/" + itemsItem2.getVideoRenderer().getOwnerText().getRuns().get(0).getNavigationEndpoint().getBrowseEndpoint().getBrowseId(), itemsItem2.getVideoRenderer().getOwnerText().getRuns().get(0).getText());
                return;
            default:
                int i3 = VideoHolder.classInitialized;
                int absoluteAdapterPosition3 = this.videoHolder.getAbsoluteAdapterPosition();
                ItemsItem itemsItem3 = this.exploreFragment.adapter.getItem(absoluteAdapterPosition3);
                // Built the same way as in case 0, so the menu listener gets this row's title,
                // thumbnail and uploader.
                streamInfoItem = new StreamInfoItem(0, "https://www.youtube.com/watch?v=" + itemsItem3.getVideoRenderer().getVideoId(), itemsItem3.getVideoRenderer().getTitle().getRuns().get(0).getText(), StreamType.VIDEO_STREAM);
                thumbnail = new Image(itemsItem3.getVideoRenderer().getThumbnail().getThumbnails().get(2).getUrl(), -1, -1, Image.ResolutionLevel.UNKNOWN);
                thumbnails = new ArrayList<>(1);
                Objects.requireNonNull(thumbnail);
                thumbnails.add(thumbnail);
                streamInfoItem.setThumbnails(Collections.unmodifiableList(thumbnails));
                streamInfoItem.setUploaderName(itemsItem3.getVideoRenderer().getOwnerText().getRuns().get(0).getText());
                PopupMenu popupMenu = new PopupMenu(this.exploreFragment.activity, view, Gravity.END, 0, R.style.mPopupMenu);
                popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
                popupMenu.show();
                // Attaching after show still catches every selection, since items can only be
                // picked once the menu is visible.
                popupMenu.setOnMenuItemClickListener(new VideoHolderMenuClickListener(this.exploreFragment, streamInfoItem));
                return;
        }
    }
}
