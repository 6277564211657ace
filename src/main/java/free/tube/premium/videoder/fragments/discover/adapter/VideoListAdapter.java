/*
 * Feeds a RecyclerView from a list of explore items, binding each one into a VideoHolder that
 * reports back to the owning ExploreFragment. getItemViewType returns 1 for every position, so
 * onCreateViewHolder builds a VideoHolder for each row, and onBindViewHolder hands that holder the
 * ItemsItem at the row's position.
 */
package free.tube.premium.videoder.fragments.discover.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.fragments.discover.ExploreFragment;
import free.tube.premium.videoder.fragments.discover.holder.VideoHolder;
import free.tube.premium.videoder.models.response.explore.ItemsItem;
import free.tube.premium.videoder.util.FallbackViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ExploreFragment listener;
    /**
     * Raw list filled from outside; RecyclerView only sees changes after a notify call, and each
     * element is cast to ItemsItem on bind, so any other type throws ClassCastException.
     */
    public List items = new ArrayList();

    public VideoListAdapter(ExploreFragment listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new VideoHolder(parent, listener);
            case 0:
                return new HeaderViewHolder(null);
            default:
                return new FallbackViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left unbound.
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).set((ItemsItem) items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The same type for every position means each row uses the VideoHolder branch of
        // onCreateViewHolder.
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
