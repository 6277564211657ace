/*
 * Adapter that shows a list of LocalItem rows, with an optional header view at position 0 that
 * shifts every item down by one. addItems and clearItemList change the backing list and fire the
 * matching RecyclerView notifications. getItemViewType maps each item's LocalItemType to a
 * view-type code, and onCreateViewHolder turns that code into the matching holder, each sharing
 * one LocalItemBuilder for the context and selection listener. Holders receive a short date
 * formatter set to the language saved in preferences.
 */
package free.tube.premium.videoder.local;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.database.LocalItem;
import free.tube.premium.videoder.local.holder.LocalItemHolder;
import free.tube.premium.videoder.local.holder.LocalPlaylistItemHolder;
import free.tube.premium.videoder.local.holder.LocalPlaylistStreamItemHolder;
import free.tube.premium.videoder.local.holder.LocalStatisticStreamItemHolder;
import free.tube.premium.videoder.local.holder.RemotePlaylistItemHolder;
import free.tube.premium.videoder.util.FallbackViewHolder;
import free.tube.premium.videoder.util.OnClickGesture;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Short-style date formatter in the user's chosen language, passed to every item holder on
     * bind.
     */
    public final DateTimeFormatter dateTimeFormatter;
    public final LocalItemBuilder localItemBuilder;
    /**
     * Backing list of items. An adapter position equals the index here, plus one when a header is
     * set.
     */
    public final ArrayList localItems;
    public View header = null;
    public View footer = null;

    public LocalItemListAdapter(Activity context) {
        this.localItemBuilder = new LocalItemBuilder(context);
        this.localItems = new ArrayList();
        DateTimeFormatter dateTimeFormatterWithShortLocalizedDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
        Locale locale;
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Uses the stored language code, or the device's language when the preference is
            // absent; only a language is set, with no country.
            locale = new Locale(sharedPreferences.getString("language_code", Locale.getDefault().getLanguage()));
        } else {
            locale = new Locale(Locale.getDefault().getLanguage());
        }
        this.dateTimeFormatter = dateTimeFormatterWithShortLocalizedDate.withLocale(locale);
    }

    public final void setSelectedListener(OnClickGesture listener) {
        this.localItemBuilder.onSelectedListener = listener;
    }

    public final void unsetSelectedListener() {
        this.localItemBuilder.onSelectedListener = null;
    }

    public final List getItemsList() {
        return this.localItems;
    }

    public final void addItems(List items) {
        if (items == null) {
            return;
        }
        // New rows start after the existing items and the header; for example, a header plus 3
        // items puts the first new item at position 4.
        int offsetStart = this.localItems.size() + (this.header != null ? 1 : 0);
        this.localItems.addAll(items);
        // Only the inserted range is announced, so existing rows keep their state; an empty list
        // still announces a zero-length range.
        notifyItemRangeInserted(offsetStart, items.size());
    }

    public final void clearItemList() {
        // Skips the full refresh when there is nothing to clear.
        if (this.localItems.isEmpty()) {
            return;
        }
        this.localItems.clear();
        notifyDataSetChanged();
    }

    public final void setHeader(View header) {
        // Views are compared by reference, so setting the same view again does not redraw the
        // list. Adding or removing a header shifts every position, which is why the whole data set
        // is refreshed.
        boolean changed = header != this.header;
        this.header = header;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Lets go of the header view, so a view the list no longer shows is not kept alive.
     */
    public final void release() {
        setHeader(null);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Counts the header and the items; a footer view, even when set, adds no row.
        return this.localItems.size() + (this.header != null ? 1 : 0);
    }

    /**
     * Position 0 is the header when one is set; every other row's type follows its item's
     * LocalItemType.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        if (this.header != null) {
            if (position == 0) {
                return 0;
            }
            // Turns the adapter position into an index in localItems.
            position--;
        }
        switch (((LocalItem) this.localItems.get(position)).getLocalItemType()) {
            case PLAYLIST_STREAM_ITEM:
                return 4097;
            case PLAYLIST_LOCAL_ITEM:
                return 8192;
            case PLAYLIST_REMOTE_ITEM:
                return 8193;
            default:
                // Any other LocalItemType falls back to 4096, which onCreateViewHolder builds as a
                // statistic-stream holder.
                return 4096;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header, footer and fallback holders are not LocalItemHolders, so they get no binding.
        // Item rows subtract one from the position when a header takes row 0.
        if (holder instanceof LocalItemHolder) {
            ((LocalItemHolder) holder).updateFromItem((LocalItem) this.localItems.get(this.header != null ? position - 1 : position), this.dateTimeFormatter);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 wraps the header view; type 1 wraps whatever footer view is set when the holder
        // is created.
        if (viewType == 0) {
            return new HeaderFooterHolder(this.header);
        }
        if (viewType == 1) {
            return new HeaderFooterHolder(this.footer);
        }
        // Each code below matches one returned by getItemViewType; an unknown code gets an empty
        // placeholder view instead of an exception.
        LocalItemBuilder localItemBuilder = this.localItemBuilder;
        if (viewType == 4096) {
            return new LocalStatisticStreamItemHolder(localItemBuilder, parent);
        }
        if (viewType == 4097) {
            return new LocalPlaylistStreamItemHolder(localItemBuilder, parent);
        }
        if (viewType == 8192) {
            return new LocalPlaylistItemHolder(localItemBuilder, parent);
        }
        if (viewType != 8193) {
            return new FallbackViewHolder(new View(parent.getContext()));
        }
        return new RemotePlaylistItemHolder(localItemBuilder, parent);
    }
}
