package free.tube.premium.videoder.models.response.subscriptions;

import java.util.List;

/** The remaining channel entries, followed by one "Browse channels" entry. */
public class GuideCollapsibleEntryRenderer {
    private List<ItemsItem> expandableItems;

    public List<ItemsItem> getExpandableItems() {
        return expandableItems;
    }
}
