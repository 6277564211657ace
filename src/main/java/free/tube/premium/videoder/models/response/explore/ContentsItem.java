/*
 * Models one entry of a browse section list, which nests into itself: a section's contents are
 * again ContentsItem objects, and inner ones carry a shelf of videos. Either renderer field may be
 * absent, so a caller tests which is non-null before going further. From a shelf, four
 * single-field levels lead to the ItemsItem list, each needing a null check.
 */
package free.tube.premium.videoder.models.response.explore;

import java.util.List;

/**
 * A section (itemSectionRenderer.contents[]) or, inside one, a shelf:
 * shelfRenderer.content.expandedShelfContentsRenderer.items[].
 */
public class ContentsItem {
    private ItemSectionRenderer itemSectionRenderer;
    private ShelfRenderer shelfRenderer;

    public ItemSectionRenderer getItemSectionRenderer() {
        return itemSectionRenderer;
    }

    public ShelfRenderer getShelfRenderer() {
        return shelfRenderer;
    }

    public static class ItemSectionRenderer {
        private List<ContentsItem> contents;

        public List<ContentsItem> getContents() {
            return contents;
        }
    }

    public static class ShelfRenderer {
        /**
         * Shelf heading; as a Text it may come as simpleText or as runs.
         */
        private Text title;
        private ShelfContent content;

        public Text getTitle() {
            return title;
        }

        public ShelfContent getContent() {
            return content;
        }
    }

    public static class ShelfContent {
        private ExpandedShelfContentsRenderer expandedShelfContentsRenderer;

        public ExpandedShelfContentsRenderer getExpandedShelfContentsRenderer() {
            return expandedShelfContentsRenderer;
        }
    }

    /**
     * The items list can be null or empty, both of which mean a shelf with no videos to show.
     */
    public static class ExpandedShelfContentsRenderer {
        private List<ItemsItem> items;

        public List<ItemsItem> getItems() {
            return items;
        }
    }
}
