/*
 * Fills one reusable mini video row from either of two response models: set reads an Explore
 * VideoRenderer, whose texts come either plain or split into runs, and bind reads a Data API
 * snippet. The constructor used decides where taps go: to an ExploreFragment through
 * VideoHolderClickListener, or to a VideoListAdapter.Listener by adapter position. Both fill paths
 * share showDuration. Each writes the title, badge, info line, thumbnail and avatar on every call,
 * because a recycled holder still shows its previous row.
 */
package free.tube.premium.videoder.fragments.discover.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import free.tube.premium.videoder.fragments.discover.ExploreFragment;
import free.tube.premium.videoder.models.response.explore.ItemsItem;
import free.tube.premium.videoder.models.response.explore.Text;
import free.tube.premium.videoder.models.response.explore.VideoRenderer;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.Localization;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.fragments.discover.adapter.VideoListAdapter;
import io.nortaria.vancedtube.fragments.discover.model.VideoListResponse;

import java.time.OffsetDateTime;
import java.util.List;

/**
 * One video row: an Explore shelf item (set) or a Discover category item (bind).
 */
public class VideoHolder extends RecyclerView.ViewHolder {
    // Read by VideoHolderClickListener before each click.
    public static int classInitialized;

    public ImageView thumbnails;
    public TextView duration;
    public TextView title;
    public CircleImageView itemUploaderThumbnailView;
    public TextView additionalInfo;
    public ImageButton btnMoreOptions;

    private VideoHolder(final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_stream_mini_item, parent, false));
        // The view fields are not assigned anywhere else in this class, and the public
        // constructors use itemUploaderThumbnailView and btnMoreOptions right after this call.
        new VideoHolder_ViewBinding(this, itemView);
    }

    /**
     * A tap opens the video, the avatar its channel and the button the row's menu.
     */
    public VideoHolder(final ViewGroup parent, final ExploreFragment fragment) {
        this(parent);
        // Three separate listener instances share this holder and fragment, told apart only by the
        // last argument, 0, 1 or 2.
        itemView.setOnClickListener(new VideoHolderClickListener(this, fragment, 0));
        itemUploaderThumbnailView.setOnClickListener(new VideoHolderClickListener(this, fragment, 1));
        btnMoreOptions.setOnClickListener(new VideoHolderClickListener(this, fragment, 2));
    }

    /**
     * A tap is a click; a long press or the button passes the view the row's menu is anchored to.
     */
    public VideoHolder(final ViewGroup parent, final VideoListAdapter.Listener listener) {
        this(parent);
        // The position is read when the tap happens, not when the row was bound, so a recycled
        // holder reports its current row; RecyclerView gives NO_POSITION (-1) while the row is
        // being removed.
        itemView.setOnClickListener(v -> listener.onItemClick(getAbsoluteAdapterPosition()));
        itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(getAbsoluteAdapterPosition(), v);
            // Returning true consumes the long press, so the ordinary click is not also fired.
            return true;
        });
        // Here v is the button itself, so the menu anchors to the button rather than to the whole
        // row.
        btnMoreOptions.setOnClickListener(v -> listener.onItemLongClick(getAbsoluteAdapterPosition(), v));
    }

    public void set(final ItemsItem item) {
        // The item must carry a videoRenderer; only its nested parts are checked for null.
        final VideoRenderer video = item.getVideoRenderer();
        title.setText(text(video.getTitle()));
        // A live video has no length.
        showDuration(video.getLengthText() != null ? text(video.getLengthText()) : null);
        additionalInfo.setText(Localization.concatenateStrings(text(video.getOwnerText()),
                text(video.getShortViewCountText()), text(video.getPublishedTimeText())));
        // The last entry of the thumbnail list is used, so with three entries it is index 2; a
        // missing or empty list hands null to the loader.
        final List<VideoRenderer.ThumbnailsItem> images = video.getThumbnail() != null
                ? video.getThumbnail().getThumbnails() : null;
        ImageUtils.loadThumbnail(itemView.getContext(), thumbnails,
                images == null || images.isEmpty() ? null : images.get(images.size() - 1).getUrl());
        final VideoRenderer.ChannelThumbnailSupportedRenderers avatar = video.getChannelThumbnailSupportedRenderers();
        // The avatar list is null when the renderer lacks the channel thumbnail block; of a
        // non-empty list, the first entry is used.
        final List<VideoRenderer.ThumbnailsItem> avatars = avatar == null || avatar.getChannelThumbnailWithLinkRenderer() == null
                ? null : avatar.getChannelThumbnailWithLinkRenderer().getThumbnail().getThumbnails();
        ImageUtils.loadAvatar(itemView.getContext(), itemUploaderThumbnailView,
                avatars == null || avatars.isEmpty() ? null : avatars.get(0).getUrl());
    }

    public void bind(final VideoListResponse.Item item) {
        final VideoListResponse.Snippet snippet = item.getSnippet();
        title.setText(snippet.getTitle());
        // The Data API's snippet has no length: only live videos get a badge.
        if ("live".equals(snippet.getLiveBroadcastContent())) {
            showDuration(null);
        } else {
            // Hidden explicitly, since the holder may have shown a badge for its previous row;
            // showDuration sets it visible again.
            duration.setVisibility(View.GONE);
        }
        // A null publishedAt skips parsing; otherwise OffsetDateTime.parse needs ISO-8601 text
        // with an offset and throws DateTimeParseException on anything else.
        additionalInfo.setText(Localization.concatenateStrings(snippet.getChannelTitle(),
                snippet.getPublishedAt() == null ? null
                        : Localization.relativeTime(OffsetDateTime.parse(snippet.getPublishedAt()))));
        final VideoListResponse.Thumbnails sizes = snippet.getThumbnails();
        // Prefers the high size, then medium, then default, so a snippet with only medium and
        // default gets medium.
        final VideoListResponse.Thumbnail thumbnail = sizes == null ? null
                : sizes.getHigh() != null ? sizes.getHigh() : sizes.getMedium() != null ? sizes.getMedium() : sizes.getDefault();
        ImageUtils.loadThumbnail(itemView.getContext(), thumbnails, thumbnail == null ? null : thumbnail.getUrl());
        // The snippet carries no avatar, so the loader gets a null URL on each bind rather than
        // being skipped.
        ImageUtils.loadAvatar(itemView.getContext(), itemUploaderThumbnailView, (String) null);
    }

    /**
     * A null length shows the live badge.
     */
    private void showDuration(final String length) {
        // Set visible each time because bind can leave the badge GONE on a reused holder.
        duration.setVisibility(View.VISIBLE);
        duration.setText(length != null ? length : itemView.getContext().getString(R.string.duration_live));
        // Text and background change together: a length gets the normal background, and the live
        // label gets the live one.
        duration.setBackgroundResource(length != null ? R.drawable.duration_background
                : R.drawable.duration_background_live);
    }

    private static String text(final Text text) {
        if (text == null) {
            return null;
        }
        // Plain simpleText wins when present; with neither simpleText nor runs the result is null.
        if (text.getSimpleText() != null || text.getRuns() == null) {
            return text.getSimpleText();
        }
        final StringBuilder builder = new StringBuilder();
        // Runs are joined with no separator, so runs "1.2M" and " views" give "1.2M views"; an
        // empty run list gives an empty string.
        for (final Text.RunsItem run : text.getRuns()) {
            builder.append(run.getText());
        }
        return builder.toString();
    }
}
