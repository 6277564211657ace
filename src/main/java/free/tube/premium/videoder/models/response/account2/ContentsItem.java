/*
 * One class serves both levels of the overview page: a top-level item holds an
 * itemSectionRenderer, whose contents are again ContentsItem objects, and the inner ones hold the
 * page introduction. A caller checks which field is non-null at each level.
 */
package free.tube.premium.videoder.models.response.account2;

import java.util.List;

/** A section (itemSectionRenderer) or, inside one, a page introduction. */
public class ContentsItem {
    private ItemSectionRenderer itemSectionRenderer;
    private PageIntroductionRenderer pageIntroductionRenderer;

    public ItemSectionRenderer getItemSectionRenderer() {
        return itemSectionRenderer;
    }

    public PageIntroductionRenderer getPageIntroductionRenderer() {
        return pageIntroductionRenderer;
    }

    public static class ItemSectionRenderer {
        private List<ContentsItem> contents;

        public List<ContentsItem> getContents() {
            return contents;
        }
    }
}
