/*
 * Holds one row of a RecyclerView. The constructor inflates the given layout into the parent
 * without attaching it and runs ButterKnife.bind on the inflated row. The public fields are left
 * for the adapter to read and fill.
 */
package free.tube.premium.videoder.fragments.subscription.subscriptions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

/** One subscribed channel of the feed's channel strip: avatar, name and live marker. */
public class SubscriptionsViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout itemRoot;
    public CircleImageView channelThumbnail;
    public AppCompatTextView channelName;
    public View liveBroadcasting;

    public SubscriptionsViewHolder(ViewGroup parent, int layoutId) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        ButterKnife.bind(this, itemView);
    }
}
