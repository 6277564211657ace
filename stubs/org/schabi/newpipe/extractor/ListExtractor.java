// Stands in for the extractor library's org.schabi.newpipe.extractor.ListExtractor.
package org.schabi.newpipe.extractor;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

/** An extractor of a list that comes in pages: the first page, then each next Page. */
public abstract class ListExtractor<R extends InfoItem> extends Extractor {
    public static final long ITEM_COUNT_UNKNOWN = -1;
    public static final long ITEM_COUNT_INFINITE = -2;
    public static final long ITEM_COUNT_MORE_THAN_100 = -3;

    /**
     * The library's constructor takes only a ListLinkHandler, while this stub also accepts a plain
     * LinkHandler and wraps it, which keeps the cast in getLinkHandler valid.
     */
    public ListExtractor(final StreamingService service, final LinkHandler linkHandler) {
        super(service, linkHandler instanceof ListLinkHandler ? linkHandler
                : new ListLinkHandler(linkHandler));
    }

    public abstract InfoItemsPage<R> getInitialPage() throws IOException, ExtractionException;

    public abstract InfoItemsPage<R> getPage(Page page) throws IOException, ExtractionException;

    @Override
    public ListLinkHandler getLinkHandler() {
        return (ListLinkHandler) super.getLinkHandler();
    }

    /** One page of items, the errors met reading them and the page after it (null at the end). */
    public static class InfoItemsPage<T extends InfoItem> {
        private static final InfoItemsPage<InfoItem> EMPTY =
                new InfoItemsPage<>(Collections.emptyList(), null, Collections.emptyList());

        private final List<T> itemsList;
        private final Page nextPage;
        private final List<Throwable> errors;

        public InfoItemsPage(final InfoItemsCollector<T, ?> collector, final Page nextPage) {
            this(collector.getItems(), nextPage, collector.getErrors());
        }

        public InfoItemsPage(final List<T> itemsList, final Page nextPage,
                             final List<Throwable> errors) {
            this.itemsList = itemsList;
            this.nextPage = nextPage;
            this.errors = errors;
        }

        @SuppressWarnings("unchecked")
        public static <T extends InfoItem> InfoItemsPage<T> emptyPage() {
            return (InfoItemsPage<T>) EMPTY;
        }

        public boolean hasNextPage() {
            return Page.isValid(nextPage);
        }

        public List<T> getItems() {
            return itemsList;
        }

        public Page getNextPage() {
            return nextPage;
        }

        public List<Throwable> getErrors() {
            return errors;
        }
    }
}
