package free.tube.premium.videoder.models.response.subscriptions;

import java.util.List;

/** The guide: items[1] is the subscriptions section when signed in. */
public class SubscriptionsResponse {
    private List<ItemsItem> items;

    public List<ItemsItem> getItems() {
        return items;
    }
}
