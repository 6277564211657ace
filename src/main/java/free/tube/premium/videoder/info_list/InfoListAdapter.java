/*
 * Feeds a RecyclerView from an in-memory InfoItem list, with an optional header view at position 0
 * and an optional footer view after the last item. The footer counts only while a footer view is
 * set and showFooter is true. getItemViewType maps each adapter position to a header, footer or
 * per-InfoType code, and onCreateViewHolder turns that code into a holder. onBindViewHolder shifts
 * the position back by the header slot before reading the list. The methods that change items,
 * header or footer send RecyclerView notifications right after each change.
 */
package free.tube.premium.videoder.info_list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.info_list.holder.ChannelMiniInfoItemHolder;
import free.tube.premium.videoder.info_list.holder.CommentsInfoItemHolder;
import free.tube.premium.videoder.info_list.holder.InfoItemHolder;
import free.tube.premium.videoder.info_list.holder.PlaylistMiniInfoItemHolder;
import free.tube.premium.videoder.local.HeaderFooterHolder;
import free.tube.premium.videoder.util.FallbackViewHolder;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.info_list.holder.StreamMiniInfoItemHolder;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;

/**
 * The rows of a list screen: an optional header, one row per InfoItem by its type, and a footer
 * shown while a next page can be loaded.
 */
public class InfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = 0;
    private static final int FOOTER_TYPE = 1;
    /**
     * Item codes sit apart from 0 and 1, so they never collide with the header and footer codes.
     * An unknown InfoType yields -1, which produces an empty fallback view.
     */
    private static final int STREAM_HOLDER_TYPE = 0x100;
    private static final int CHANNEL_HOLDER_TYPE = 0x200;
    private static final int PLAYLIST_HOLDER_TYPE = 0x300;
    private static final int COMMENT_HOLDER_TYPE = 0x400;

    public final InfoItemBuilder infoItemBuilder;
    public final List<InfoItem> infoItemList = new ArrayList<>();
    /**
     * Rows come only in their mini variant, so this flag is kept for the screens that set it.
     */
    public boolean useMiniVariant = false;
    /**
     * A non-null header shifts every item position up by one.
     */
    public View header = null;
    public View footer = null;
    public boolean showFooter = false;

    public InfoListAdapter(final Activity activity) {
        this.infoItemBuilder = new InfoItemBuilder(activity);
    }

    public void setUseMiniVariant(final boolean useMiniVariant) {
        this.useMiniVariant = useMiniVariant;
    }

    public List<InfoItem> getItemsList() {
        return infoItemList;
    }

    public void addInfoItemList(final List<? extends InfoItem> data) {
        if (data == null) {
            return;
        }
        // The insert position is the old item count plus one for a header. For example, a header
        // and 10 items give 11, so the new rows occupy 11 onward.
        final int offsetStart = sizeConsideringHeaderOffset();
        infoItemList.addAll(data);
        notifyItemRangeInserted(offsetStart, data.size());
        if (footer != null && showFooter) {
            // The footer stays last: move it behind the new rows.
            notifyItemMoved(offsetStart, sizeConsideringHeaderOffset());
        }
    }

    public void clearStreamItemList() {
        // An empty list returns early and sends no notification, even when a header or footer is
        // present.
        if (infoItemList.isEmpty()) {
            return;
        }
        infoItemList.clear();
        notifyDataSetChanged();
    }

    public void setHeader(final View header) {
        // The comparison is by reference, so setting the same view again triggers no full refresh.
        final boolean changed = header != this.header;
        this.header = header;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public void setFooter(final View footer) {
        // Unlike setHeader, this sends no change notification.
        this.footer = footer;
    }

    public void showFooter(final boolean show) {
        // Repeating the current state returns early, so one footer insertion or removal is never
        // announced twice.
        if (show == showFooter) {
            return;
        }
        showFooter = show;
        if (show) {
            // The footer position is the item count plus the header slot; a header and 10 items
            // put it at 11. These notifications are sent even when no footer view is set, although
            // getItemCount only counts the footer when footer is non-null.
            notifyItemInserted(sizeConsideringHeaderOffset());
        } else {
            notifyItemRemoved(sizeConsideringHeaderOffset());
        }
    }

    private int sizeConsideringHeaderOffset() {
        return infoItemList.size() + (header != null ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = infoItemList.size();
        if (header != null) {
            count++;
        }
        if (footer != null && showFooter) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(final int position) {
        int itemPosition = position;
        if (header != null) {
            if (position == 0) {
                return HEADER_TYPE;
            }
            itemPosition--;
        }
        if (footer != null && showFooter && itemPosition == infoItemList.size()) {
            return FOOTER_TYPE;
        }
        switch (infoItemList.get(itemPosition).getInfoType()) {
            case STREAM:
                return STREAM_HOLDER_TYPE;
            case CHANNEL:
                return CHANNEL_HOLDER_TYPE;
            case PLAYLIST:
                return PLAYLIST_HOLDER_TYPE;
            case COMMENT:
                return COMMENT_HOLDER_TYPE;
            default:
                return -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int type) {
        // Header and footer holders wrap the views already set on the adapter instead of inflating
        // new ones.
        switch (type) {
            case HEADER_TYPE:
                return new HeaderFooterHolder(header);
            case FOOTER_TYPE:
                return new HeaderFooterHolder(footer);
            case STREAM_HOLDER_TYPE:
                return new StreamMiniInfoItemHolder(infoItemBuilder, parent);
            case CHANNEL_HOLDER_TYPE:
                return new ChannelMiniInfoItemHolder(infoItemBuilder,
                        R.layout.list_channel_mini_item, parent);
            case PLAYLIST_HOLDER_TYPE:
                return new PlaylistMiniInfoItemHolder(infoItemBuilder, parent);
            case COMMENT_HOLDER_TYPE:
                return new CommentsInfoItemHolder(infoItemBuilder, parent);
            default:
                return new FallbackViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 final int position) {
        // Header, footer and fallback holders are not InfoItemHolders, so only item rows receive
        // data. The minus one undoes the header slot that getItemViewType skipped.
        if (holder instanceof InfoItemHolder) {
            ((InfoItemHolder) holder).updateFromItem(
                    infoItemList.get(header != null ? position - 1 : position));
        }
    }
}
