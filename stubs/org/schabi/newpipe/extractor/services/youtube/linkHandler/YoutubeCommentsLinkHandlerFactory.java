// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeCommentsLinkHandlerFactory.
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/** The comments of a video: same ids and URLs as the video. */
public final class YoutubeCommentsLinkHandlerFactory extends ListLinkHandlerFactory {
    private static final YoutubeCommentsLinkHandlerFactory INSTANCE = new YoutubeCommentsLinkHandlerFactory();

    public static YoutubeCommentsLinkHandlerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUrl(final String id, final String sortFilter, final List<String> contentFilters) {
        return YoutubeStreamLinkHandlerFactory.INSTANCE.getUrl(id);
    }

    @Override
    public String getId(final String url) throws ParsingException {
        return YoutubeStreamLinkHandlerFactory.INSTANCE.getId(url);
    }

    @Override
    public boolean onAcceptUrl(final String url) {
        return YoutubeStreamLinkHandlerFactory.INSTANCE.onAcceptUrl(url);
    }
}
