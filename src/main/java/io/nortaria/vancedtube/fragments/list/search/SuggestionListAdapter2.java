/*
 * Lists suggestions in a RecyclerView where tapping a row reports a click and a remove button
 * reports a removal to a listener given at construction. setItems keeps the caller's list itself
 * rather than copying it, so clearItems empties that same list and changes the caller makes later
 * show up at the next redraw.
 */
package io.nortaria.vancedtube.fragments.list.search;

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

public class SuggestionListAdapter2 extends RecyclerView.Adapter<SuggestionListAdapter2.SuggestionItemHolder> {
  /**
   * Set only by the constructor and called without a null check, so it must be non-null before any
   * row is clicked.
   */
  private OnSuggestionItemSelected listener;
  private List<SuggestionItem> items = new ArrayList<>();

  @Override
  public void onBindViewHolder(@NonNull SuggestionItemHolder holder, int position) {
    SuggestionItem item = getItem(position);
    SuggestionItemHolder.bindHolder(holder, item);
    // The whole row is the click target; the remove button gets its own listener.
    holder.itemView.setOnClickListener(v -> this.onItemClick(item, v));
    holder.removeButton.setOnClickListener(v -> this.onRemoveClick(item, v));
  }

  @NonNull
  @Override
  public SuggestionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new SuggestionItemHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_search_suggestion2, parent, false));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public SuggestionListAdapter2(OnSuggestionItemSelected listener) {
    this.listener = listener;
  }

  private SuggestionItem getItem(int position) {
    return items.get(position);
  }

  private void onRemoveClick(SuggestionItem item, View v) {
    listener.onSuggestionRemove(item);
  }

  private void onItemClick(SuggestionItem item, View v) {
    listener.onSuggestionClick(item);
  }

  /**
   * clearItems later calls clear on this same list, so the list passed here must be mutable.
   */
  public void setItems(List<SuggestionItem> suggestionItems) {
    items = suggestionItems;
    notifyDataSetChanged();
  }

  public void clearItems() {
    items.clear();
    notifyDataSetChanged();
  }

  static class SuggestionItemHolder extends RecyclerView.ViewHolder {
    private final TextView queryText;
    private final ImageView icon;
    private final View removeButton;

    private SuggestionItemHolder(View v) {
      super(v);
      icon = v.findViewById(R.id.item_suggestion_icon);
      queryText = v.findViewById(R.id.item_suggestion_query);
      removeButton = v.findViewById(R.id.suggestion_remove);
    }

    private void bindItem(SuggestionItem o) {
      // Every row shows the history icon whatever the item's history flag is.
      icon.setImageResource(R.drawable.ic_history_dark_24dp);
      queryText.setText(o.query);
    }

    static void bindHolder(SuggestionItemHolder holder, SuggestionItem item) {
      holder.bindItem(item);
    }
  }

  public interface OnSuggestionItemSelected {
    void onSuggestionClick(SuggestionItem item);

    void onSuggestionRemove(SuggestionItem item);
  }
}
