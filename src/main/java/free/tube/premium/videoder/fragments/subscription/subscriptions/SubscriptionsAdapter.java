/*
 * Shows a list of subscribed channels in a RecyclerView, reading each row from the public items
 * list. Every position reports view type 1, so each row is a SubscriptionsViewHolder whose click
 * is forwarded to the FeedsFragment along with the holder. Binding fills avatar, title and live
 * badge from the item's guide entry renderer.
 */
package free.tube.premium.videoder.fragments.subscription.subscriptions;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsFragment;
import free.tube.premium.videoder.models.response.subscriptions.ItemsItem;
import free.tube.premium.videoder.models.response.subscriptions.Thumbnail;
import free.tube.premium.videoder.models.response.subscriptions.ThumbnailsItem;
import free.tube.premium.videoder.util.FallbackViewHolder;
import free.tube.premium.videoder.util.ImageUtils;

import io.nortaria.vanced.R;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned and edited from outside; the adapter never notifies RecyclerView of changes itself, so
     * whoever changes this list must call a notify method afterwards.
     */
    public List<ItemsItem> items = new ArrayList<>();
    public final FeedsFragment listener;

    public SubscriptionsAdapter(FeedsFragment listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(null);
            case 1:
                SubscriptionsViewHolder holder = new SubscriptionsViewHolder(parent, R.layout.list_subscriptions_item);
                // Set once when the holder is created and kept across rebinds; it passes the
                // holder itself rather than capturing a position.
                holder.itemRoot.setOnClickListener(v -> listener.itemClickListener(holder));
                return holder;
        }

        // Any unknown view type gets an empty placeholder view rather than an exception.
        return new FallbackViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Other holder types are left unbound.
        if (holder instanceof SubscriptionsViewHolder) {
            SubscriptionsViewHolder viewHolder = (SubscriptionsViewHolder) holder;
            final ItemsItem item = items.get(position);
            if (item.getGuideEntryRenderer() != null) {
                Thumbnail thumbnail = item.getGuideEntryRenderer().getThumbnail();
                // The avatar loads only when at least one thumbnail exists, using the first;
                // otherwise the image view is not touched, so a recycled holder keeps what it
                // showed before.
                if (thumbnail != null && thumbnail.getThumbnails() != null && !thumbnail.getThumbnails().isEmpty()) {
                    String url = ((ThumbnailsItem) thumbnail.getThumbnails().get(0)).getUrl();
                    ImageUtils.loadAvatar(App.applicationContext, viewHolder.channelThumbnail, url);
                }
                if (item.getGuideEntryRenderer().getFormattedTitle() != null) {
                    viewHolder.channelName.setText(item.getGuideEntryRenderer().getFormattedTitle().getSimpleText());
                }
                // With no badges the indicator's visibility is not changed here.
                if (item.getGuideEntryRenderer().getBadges() != null) {
                    boolean liveBroadcasting = item.getGuideEntryRenderer().getBadges().isLiveBroadcasting();
                    viewHolder.liveBroadcasting.setVisibility(liveBroadcasting ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always type 1, so every row is a channel item.
        return 1;
    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);

        }
    }

}
