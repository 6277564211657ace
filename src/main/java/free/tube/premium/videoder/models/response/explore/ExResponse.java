/*
 * Root of a trending reply; the two nested wrappers only mirror the JSON down to the tab list, and
 * each getter returns null when its key is missing.
 */
package free.tube.premium.videoder.models.response.explore;

import java.util.List;

/** A trending page: contents.twoColumnBrowseResultsRenderer.tabs[], one per category. */
public class ExResponse {
    private Contents contents;

    public Contents getContents() {
        return contents;
    }

    public static class Contents {
        private TwoColumnBrowseResultsRenderer twoColumnBrowseResultsRenderer;

        public TwoColumnBrowseResultsRenderer getTwoColumnBrowseResultsRenderer() {
            return twoColumnBrowseResultsRenderer;
        }
    }

    public static class TwoColumnBrowseResultsRenderer {
        /**
         * Each entry's tab renderer also carries its title and content, modelled in TabsItem.
         */
        private List<TabsItem> tabs;

        public List<TabsItem> getTabs() {
            return tabs;
        }
    }
}
