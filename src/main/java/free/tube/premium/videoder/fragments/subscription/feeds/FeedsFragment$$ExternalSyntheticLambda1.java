/*
 * Consumes FeedsFragment's subscriptions response. With classId 0 it builds the channel list from
 * the subscriptions section of the second top-level item. The list holds the plain guide entries,
 * followed by the expandable entries of the section's last, collapsible item, minus the final one.
 * That list replaces the SubscriptionsAdapter's items, and the channel container becomes the info
 * list header, or the header is cleared when the list is empty. Any other classId clears the
 * header whatever obj holds.
 */
package free.tube.premium.videoder.fragments.subscription.feeds;

import com.annimon.stream.Stream;

import free.tube.premium.videoder.fragments.subscription.feeds.FeedsFragment;
import free.tube.premium.videoder.fragments.subscription.subscriptions.SubscriptionsAdapter;
import free.tube.premium.videoder.models.response.subscriptions.GuideCollapsibleEntryRenderer;
import free.tube.premium.videoder.models.response.subscriptions.GuideSubscriptionsSectionRenderer;
import free.tube.premium.videoder.models.response.subscriptions.ItemsItem;
import free.tube.premium.videoder.models.response.subscriptions.SubscriptionsResponse;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.stream.Collectors;

public final class FeedsFragment$$ExternalSyntheticLambda1 implements Consumer {
    public final int classId;
    public final FeedsFragment fragment;

    public FeedsFragment$$ExternalSyntheticLambda1(FeedsFragment feedsFragment, int classId) {
        this.classId = classId;
        this.fragment = feedsFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0: {
                SubscriptionsResponse response = (SubscriptionsResponse) obj;
                // A response that is null, has no item list, or has fewer than two items leaves
                // the adapter and the header untouched.
                if (response != null && response.getItems() != null && response.getItems().size() > 1) {
                    GuideSubscriptionsSectionRenderer guideSubscriptionsSectionRenderer = ((ItemsItem) response.getItems()
                            .get(1)).getGuideSubscriptionsSectionRenderer();
                    if (guideSubscriptionsSectionRenderer != null) {
                        // Only items that have a guide entry renderer are kept. The indices used
                        // below read the unfiltered list, so filtering does not shift them.
                        List<ItemsItem> list = Stream.of((List<ItemsItem>) guideSubscriptionsSectionRenderer.getItems())
                                .filter(item -> item.getGuideEntryRenderer() != null).toList();
                        // The last entry is the collapsible section holding the remaining channels.
                        int lastIndex = guideSubscriptionsSectionRenderer.getItems().size() - 1;
                        GuideCollapsibleEntryRenderer guideCollapsibleEntryRenderer = ((ItemsItem) guideSubscriptionsSectionRenderer.getItems()
                                .get(lastIndex)).getGuideCollapsibleEntryRenderer();
                        if (guideCollapsibleEntryRenderer != null) {
                            List<ItemsItem> expandableItems = guideCollapsibleEntryRenderer.getExpandableItems();
                            // limit(size - 1) leaves out the last expandable item; for example,
                            // five expandable items add four to the list.
                            list.addAll(expandableItems.stream().limit(expandableItems.size() - 1)
                                    .collect(Collectors.toList()));
                        }
                        SubscriptionsAdapter adapter = fragment.adapter;
                        // items is assigned directly, so notifyDataSetChanged must follow for the
                        // adapter's views to refresh.
                        adapter.items = list;
                        adapter.notifyDataSetChanged();
                        fragment.infoListAdapter.setHeader(list.isEmpty() ? null : fragment.channelListContainer);
                    }
                }
                return;
            }
            default:
                this.fragment.infoListAdapter.setHeader(null);
                return;
        }
    }
}
