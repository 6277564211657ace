/*
 * Shows search suggestions in a RecyclerView, each row with an icon, the query text, a search
 * button and an insert button. setItems copies the given list into the adapter's own list,
 * dropping history entries when showHistory is false, and then redraws every row. onBindViewHolder
 * wires each row's buttons to the selection listener, which may be unset. setIncludeHistory only
 * changes what the next setItems call keeps, so it has to be called before setItems to change what
 * is shown.
 */
package io.nortaria.vancedtube.fragments.list.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.nortaria.vanced.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.SuggestionItemHolder> {
    private final Context context;
    private final ArrayList<SuggestionItem> items = new ArrayList<>();
    /**
     * Receives click, long-click and insert events; every handler checks it for null first, so
     * rows still work when no listener has been set.
     */
    public OnSuggestionItemSelected listener;
    public boolean showHistory = true;

    public SuggestionListAdapter(Context c) {
        context = c;
    }

    private SuggestionItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns true even without a listener, so the long press is consumed and does not also fire
     * the click listener.
     */
    private boolean onItemLongClick(SuggestionItem item, View view) {
        if (listener != null) {
            listener.onSuggestionLongClick(item);
        }
        return true;
    }

    private void onItemClick(SuggestionItem item, View view) {
        if (listener != null) {
            listener.onSuggestionClick(item);
        }
    }

    private void onInsertClick(SuggestionItem item, View view) {
        if (listener != null) {
            listener.onSuggestionInsert(item);
        }
    }

    @NonNull
    @Override
    public SuggestionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SuggestionItemHolder itemHolder = new SuggestionItemHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_search_suggestion, parent, false));
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionItemHolder holder, int position) {
        SuggestionItem item = getItem(position);
        SuggestionItemHolder.bindHolder(holder, item);
        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // the item for the current position.
        holder.searchButton.setOnClickListener(view -> {
            onItemClick(item, view);
        });
        holder.searchButton.setOnLongClickListener(view -> {
            return onItemLongClick(item, view);
        });
        holder.insertButton.setOnClickListener(view -> {
            onInsertClick(item, view);
        });
    }

    /**
     * Copies element by element, so later changes to newItems do not reach the adapter. Example:
     * with showHistory false and input [true→a, false→b], only b is kept.
     */
    public void setItems(List<SuggestionItem> newItems) {
        items.clear();
        if (showHistory) {
            items.addAll(newItems);
        } else {
            for (SuggestionItem item : newItems) {
                if (!item.history) {
                    items.add(item);
                }
            }
        }
        SuggestionListAdapter.this.notifyDataSetChanged();
    }

    public void setOnSuggestionItemSelectedListener(OnSuggestionItemSelected listener) {
        this.listener = listener;
    }

    /**
     * Does not refresh the list; the new setting takes effect at the next setItems call.
     */
    public void setIncludeHistory(boolean includeHistory) {
        this.showHistory = includeHistory;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SuggestionItemHolder extends RecyclerView.ViewHolder {
        private final TextView queryText;
        private final ImageView icon;
        private final View searchButton, insertButton;

        private SuggestionItemHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.item_suggestion_icon);
            queryText = v.findViewById(R.id.item_suggestion_query);
            searchButton = v.findViewById(R.id.suggestion_search);
            insertButton = v.findViewById(R.id.suggestion_insert);
        }

        private void bindItem(SuggestionItem o) {
            // History entries get the history icon and all other entries the search icon.
            icon.setImageResource(o.history ? R.drawable.ic_history_dark_24dp : R.drawable.ic_search_dark_24dp);
            queryText.setText(o.query);
        }

        static void bindHolder(SuggestionItemHolder holder, SuggestionItem item) {
            holder.bindItem(item);
        }
    }

    public interface OnSuggestionItemSelected {
        void onSuggestionLongClick(SuggestionItem item);

        void onSuggestionInsert(SuggestionItem item);

        void onSuggestionClick(SuggestionItem item);
    }
}
