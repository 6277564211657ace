package free.tube.premium.videoder.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a row type an adapter does not know; it shows the given view and binds nothing.
 */
public class FallbackViewHolder extends RecyclerView.ViewHolder {
    public FallbackViewHolder(final View itemView) {
        super(itemView);
    }
}
