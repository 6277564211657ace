package free.tube.premium.videoder.models.response.subscriptions;

import java.util.List;

/** Up to seven channel entries, then a collapsible entry when there are more. */
public class GuideSubscriptionsSectionRenderer {
    private List<ItemsItem> items;

    public List<ItemsItem> getItems() {
        return items;
    }
}
