// Stands in for the extractor library's org.schabi.newpipe.extractor.comments.CommentsInfo.
package org.schabi.newpipe.extractor.comments;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;

public final class CommentsInfo extends ListInfo<CommentsInfoItem> {
    private transient CommentsExtractor commentsExtractor;
    private boolean commentsDisabled;
    private int commentsCount = -1;

    public CommentsInfo(final int serviceId, final ListLinkHandler listUrlIdHandler,
                        final String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static CommentsInfo getInfo(final String url) throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static CommentsInfo getInfo(final StreamingService service, final String url)
            throws ExtractionException, IOException {
        return getInfo(service.getCommentsExtractor(url));
    }

    public static CommentsInfo getInfo(final CommentsExtractor commentsExtractor)
            throws IOException, ExtractionException {
        if (commentsExtractor == null) {
            return null;
        }
        commentsExtractor.fetchPage();
        final CommentsInfo info = new CommentsInfo(commentsExtractor.getServiceId(),
                commentsExtractor.getLinkHandler(), commentsExtractor.getName());
        info.commentsExtractor = commentsExtractor;
        final InfoItemsPage<CommentsInfoItem> initialPage =
                ExtractorHelper.getItemsPageOrLogError(info, commentsExtractor);
        info.setCommentsDisabled(commentsExtractor.isCommentsDisabled());
        info.setRelatedItems(initialPage.getItems());
        try {
            info.setCommentsCount(commentsExtractor.getCommentsCount());
        } catch (final Exception e) {
            info.addError(e);
        }
        info.setNextPage(initialPage.getNextPage());
        return info;
    }

    public static InfoItemsPage<CommentsInfoItem> getMoreItems(final CommentsInfo commentsInfo,
                                                               final Page page)
            throws ExtractionException, IOException {
        return getMoreItems(NewPipe.getService(commentsInfo.getServiceId()), commentsInfo, page);
    }

    public static InfoItemsPage<CommentsInfoItem> getMoreItems(final StreamingService service,
                                                               final CommentsInfo commentsInfo,
                                                               final Page page)
            throws IOException, ExtractionException {
        if (commentsInfo.getCommentsExtractor() == null) {
            commentsInfo.setCommentsExtractor(service.getCommentsExtractor(commentsInfo.getUrl()));
            commentsInfo.getCommentsExtractor().fetchPage();
        }
        return commentsInfo.getCommentsExtractor().getPage(page);
    }

    public CommentsExtractor getCommentsExtractor() {
        return commentsExtractor;
    }

    public void setCommentsExtractor(final CommentsExtractor commentsExtractor) {
        this.commentsExtractor = commentsExtractor;
    }

    public boolean isCommentsDisabled() {
        return commentsDisabled;
    }

    public void setCommentsDisabled(final boolean commentsDisabled) {
        this.commentsDisabled = commentsDisabled;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(final int commentsCount) {
        this.commentsCount = commentsCount;
    }
}
