/*
 * Models one tab of a browse page. A caller finds the tab whose isSelected() is true and walks its
 * content down through the section list to ContentsItem entries. The other tabs still arrive with
 * their titles, so their names can be listed even without their content.
 */
package free.tube.premium.videoder.models.response.explore;

import java.util.List;

/** A tab: tabRenderer{title, selected, content.sectionListRenderer.contents[]}; only the selected tab has content. */
public class TabsItem {
    private TabRenderer tabRenderer;

    public TabRenderer getTabRenderer() {
        return tabRenderer;
    }

    public static class TabRenderer {
        private String title;
        /**
         * A primitive, so a tab whose JSON omits the key reads as false, not null.
         */
        private boolean selected;
        private Content content;

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public Content getContent() {
            return content;
        }
    }

    public static class Content {
        private SectionListRenderer sectionListRenderer;

        public SectionListRenderer getSectionListRenderer() {
            return sectionListRenderer;
        }
    }

    /**
     * Contents can be null or empty, which leaves the tab with no sections to show.
     */
    public static class SectionListRenderer {
        private List<ContentsItem> contents;

        public List<ContentsItem> getContents() {
            return contents;
        }
    }
}
