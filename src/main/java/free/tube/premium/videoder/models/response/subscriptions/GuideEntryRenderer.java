/*
 * Read-only model of one channel row in the subscriptions guide, built from four nested objects
 * reached by getters. Getting the channel id walks getNavigationEndpoint(), getBrowseEndpoint()
 * and getBrowseId(), and each step can return null, since nothing here sets the fields.
 */
package free.tube.premium.videoder.models.response.subscriptions;

/** One channel: avatar, name, live badge; navigationEndpoint.browseEndpoint.browseId is its id. */
public class GuideEntryRenderer {
    private Thumbnail thumbnail;
    private FormattedTitle formattedTitle;
    private Badges badges;
    private NavigationEndpoint navigationEndpoint;

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public FormattedTitle getFormattedTitle() {
        return formattedTitle;
    }

    public Badges getBadges() {
        return badges;
    }

    public NavigationEndpoint getNavigationEndpoint() {
        return navigationEndpoint;
    }

    public static class FormattedTitle {
        private String simpleText;

        public String getSimpleText() {
            return simpleText;
        }
    }

    public static class Badges {
        /**
         * A primitive, so an entry without this value reads as false, not live.
         */
        private boolean liveBroadcasting;

        public boolean isLiveBroadcasting() {
            return liveBroadcasting;
        }
    }

    public static class NavigationEndpoint {
        private BrowseEndpoint browseEndpoint;

        public BrowseEndpoint getBrowseEndpoint() {
            return browseEndpoint;
        }
    }

    public static class BrowseEndpoint {
        private String browseId;

        public String getBrowseId() {
            return browseId;
        }
    }
}
