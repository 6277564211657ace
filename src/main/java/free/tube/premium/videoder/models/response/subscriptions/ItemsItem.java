package free.tube.premium.videoder.models.response.subscriptions;

/** A guide item: a section, a channel entry, or the collapsible entry holding the other channels. */
public class ItemsItem {
    private GuideSubscriptionsSectionRenderer guideSubscriptionsSectionRenderer;
    private GuideEntryRenderer guideEntryRenderer;
    private GuideCollapsibleEntryRenderer guideCollapsibleEntryRenderer;

    public GuideSubscriptionsSectionRenderer getGuideSubscriptionsSectionRenderer() {
        return guideSubscriptionsSectionRenderer;
    }

    public GuideEntryRenderer getGuideEntryRenderer() {
        return guideEntryRenderer;
    }

    public GuideCollapsibleEntryRenderer getGuideCollapsibleEntryRenderer() {
        return guideCollapsibleEntryRenderer;
    }
}
