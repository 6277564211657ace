/*
 * RecyclerView holder for a header or footer row; it keeps the given view in view and binds no
 * data.
 */
package free.tube.premium.videoder.local;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterHolder extends RecyclerView.ViewHolder {
    public final View view;

    public HeaderFooterHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }
}
