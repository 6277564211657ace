// Stands in for the extractor library's org.schabi.newpipe.extractor.comments.CommentsExtractor.
package org.schabi.newpipe.extractor.comments;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

public abstract class CommentsExtractor extends ListExtractor<CommentsInfoItem> {
    public CommentsExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    public boolean isCommentsDisabled() throws ExtractionException {
        return false;
    }

    public int getCommentsCount() throws ExtractionException {
        return -1;
    }

    @Override
    public String getName() {
        return "Comments";
    }
}
