/*
 * Holds the target of a tap, and a caller must test each endpoint for null, since a key the JSON
 * lacks leaves its field null.
 */
package free.tube.premium.videoder.models.response.explore;

/** Where a tap leads: browseEndpoint.browseId (a channel) or watchEndpoint.videoId. */
public class NavigationEndpoint {
    private BrowseEndpoint browseEndpoint;
    private WatchEndpoint watchEndpoint;

    public BrowseEndpoint getBrowseEndpoint() {
        return browseEndpoint;
    }

    public WatchEndpoint getWatchEndpoint() {
        return watchEndpoint;
    }

    /**
     * Only the browse id is mapped from a browse endpoint.
     */
    public static class BrowseEndpoint {
        private String browseId;

        public String getBrowseId() {
            return browseId;
        }
    }
}
