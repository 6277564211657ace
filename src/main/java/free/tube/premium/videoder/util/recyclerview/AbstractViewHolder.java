package free.tube.premium.videoder.util.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Holder that inflates its row layout into the list and binds the subclass's @BindView fields.
 */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    protected AbstractViewHolder(final ViewGroup parent, final int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        ButterKnife.bind(this, itemView);
    }
}
