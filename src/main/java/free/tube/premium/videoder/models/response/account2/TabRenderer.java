/*
 * Wraps one tab's content; the two nested classes mirror the JSON keys so the section list hands
 * off to ContentsItem, which models the sections themselves. A missing key at any level leaves its
 * getter null.
 */
package free.tube.premium.videoder.models.response.account2;

import java.util.List;

/** A tab: content.sectionListRenderer.contents[]. */
public class TabRenderer {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private SectionListRenderer sectionListRenderer;

        public SectionListRenderer getSectionListRenderer() {
            return sectionListRenderer;
        }
    }

    public static class SectionListRenderer {
        private List<ContentsItem> contents;

        public List<ContentsItem> getContents() {
            return contents;
        }
    }
}
