/*
 * Turns a list of video items into RecyclerView rows, with an optional header row in front. Each
 * video holder gets one of two click paths: the explore fragment when one was given, otherwise the
 * Listener. Binding then picks the holder method by item type. setItems replaces the whole list
 * and redraws every row.
 */
package io.nortaria.vancedtube.fragments.discover.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.fragments.discover.ExploreFragment;
import free.tube.premium.videoder.fragments.discover.holder.VideoHolder;
import free.tube.premium.videoder.models.response.explore.ItemsItem;
import io.nortaria.vancedtube.fragments.discover.model.VideoListResponse;
import free.tube.premium.videoder.util.FallbackViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * An optional header at position 0 shifts every video down one row. headerView is only ever null
 * here, so every row is a video. Rows are Discover's Data API items or Explore's shelf items.
 */
public class VideoListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Listener listener;
	// Explore's rows take their clicks from VideoHolderClickListener rather than a Listener.
	private ExploreFragment exploreFragment;

	private View headerView = null;

	/**
	 * Starts empty, so getItemCount and getItems work before the first setItems.
	 */
	private List<T> items = new ArrayList<>();

	public VideoListAdapter(Listener listener) {
		this.listener = listener;
	}

	public VideoListAdapter(ExploreFragment exploreFragment) {
		this.exploreFragment = exploreFragment;
	}

	public T getItem(int position) {
		if (headerView != null) {
			position -= 1;
		}

		// For example, with a header, position 3 reads items[2]; without one it reads items[3].
		return items.get(position);
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		// Keeps the caller's list itself rather than a copy, and getItems returns that same list.
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		final int size = items.size();

		if (headerView != null) {
			return size + 1;
		}

		return size;
	}

	/**
	 * Type 0 is the header and type 1 a video. onCreateViewHolder uses the same numbers.
	 */
	@Override
	public int getItemViewType(int position) {
		if (headerView != null && position == 0) {
			return 0;
		}

		return 1;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HeaderViewHolder && position == 0 && headerView != null) {
			((HeaderViewHolder) holder).headerView = headerView;

			return;
		}

		if (holder instanceof VideoHolder) {
			if (headerView != null) {
				position -= 1;
			}

			final T item = items.get(position);
			// Any item that is not an ItemsItem is cast to the Data API item, so the list must
			// hold only these two kinds.
			if (item instanceof ItemsItem) {
				((VideoHolder) holder).set((ItemsItem) item);
			} else {
				((VideoHolder) holder).bind((VideoListResponse.Item) item);
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1:
				// When the adapter was built with an ExploreFragment, video holders get that
				// fragment instead of the listener.
				return exploreFragment != null ? new VideoHolder(parent, exploreFragment)
						: new VideoHolder(parent, listener);
			case 0:
				return new HeaderViewHolder(headerView);
			default:
				// Not reached for the types this adapter returns, but it keeps the method from
				// returning null.
				return new FallbackViewHolder(new View(parent.getContext()));
		}
	}

	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public View headerView;

		HeaderViewHolder(final View view) {
			super(view);
			headerView = view;
		}
	}

	public interface Listener {
		/**
		 * Positions are adapter positions. Callers pass them back to getItem, which removes the
		 * header offset.
		 */
		void onItemClick(int position);

		void onItemLongClick(int position, View view);
	}
}
