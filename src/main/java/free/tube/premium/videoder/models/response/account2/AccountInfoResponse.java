/*
 * Root of the account overview reply; the three nested wrappers mirror the JSON down to the tab
 * list, where TabRenderer takes over. Reaching the e-mail means descending tabs, sections and a
 * page introduction's body runs, testing every level for null and every list for emptiness.
 */
package free.tube.premium.videoder.models.response.account2;

import java.util.List;

/**
 * The account overview page:
 * contents.twoColumnBrowseResultsRenderer.tabs[].tabRenderer, whose first section names the e-mail.
 */
public class AccountInfoResponse {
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
         * Each tab holds only its renderer; its content is modelled in TabRenderer.
         */
        private List<TabsItem> tabs;

        public List<TabsItem> getTabs() {
            return tabs;
        }
    }

    public static class TabsItem {
        private TabRenderer tabRenderer;

        public TabRenderer getTabRenderer() {
            return tabRenderer;
        }
    }
}
