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

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for locally stored items, with dates shown in the short localized style of the user's
 * chosen language.
 */
public class LocalItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DateTimeFormatter dateTimeFormatter;
    public final LocalItemBuilder localItemBuilder;
    public final ArrayList localItems;
    public View footer = null;

    public LocalItemListAdapter(Activity context) {
        this.localItemBuilder = new LocalItemBuilder(context);
        this.localItems = new ArrayList();
        DateTimeFormatter dateTimeFormatterWithShortLocalizedDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
        Locale locale;
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Reads the stored "language_code" preference and falls back to the device language;
            // only a language is set, with no country.
            locale = new Locale(sharedPreferences.getString("language_code", Locale.getDefault().getLanguage()));
        } else {
            // Without a context the preferences cannot be read, so the device language is used
            // directly.
            locale = new Locale(Locale.getDefault().getLanguage());
        }
        this.dateTimeFormatter = dateTimeFormatterWithShortLocalizedDate.withLocale(locale);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Counts items only; a footer view, even when set, adds no row.
        return this.localItems.size();
    }

    /**
     * The item is fetched before the type is returned, so the position must index localItems; an
     * out-of-range position throws.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        ArrayList arrayList = this.localItems;
        if (this.footer != null) {
            arrayList.size();
        }
        ((LocalItem) arrayList.get(position)).getClass();
        // Every local item uses the statistic stream item layout
        return 4096;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isLocalItemHolder = holder instanceof LocalItemHolder;
        ArrayList arrayList = this.localItems;
        // Only LocalItemHolder rows are filled from data; header and footer holders get nothing
        // bound.
        if (isLocalItemHolder) {
            ((LocalItemHolder) holder).updateFromItem((LocalItem) arrayList.get(position), this.dateTimeFormatter);
        } else if (holder instanceof HeaderFooterHolder) {
            arrayList.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds a holder with no view; type 1 wraps whatever footer view is set when the
        // holder is created.
        if (viewType == 0) {
            return new HeaderFooterHolder(null);
        }
        if (viewType == 1) {
            return new HeaderFooterHolder(this.footer);
        }
        LocalItemBuilder localItemBuilder = this.localItemBuilder;
        // Codes 4096 and 4097 are stream rows, 8192 and 8193 are playlist rows; any other code
        // gets an empty fallback view instead of throwing.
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
