package free.tube.premium.videoder.adsmanager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list adapters that put ad rows between the rows of a wrapped adapter; subclasses map
 * positions around their ad rows and hand the others to the wrapped adapter.
 */
public abstract class RecyclerViewAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

    public RecyclerViewAdapterWrapper(final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
        this.wrapped = wrapped;
        // Ad rows shift the wrapped positions, so any change of the wrapped list redraws the whole.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(final int positionStart, final int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(final int positionStart, final int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(final int positionStart, final int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
                notifyDataSetChanged();
            }
        });
    }
}
