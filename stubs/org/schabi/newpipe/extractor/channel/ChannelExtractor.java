// Stands in for the extractor library's org.schabi.newpipe.extractor.channel.ChannelExtractor.
package org.schabi.newpipe.extractor.channel;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Extractor;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

/** A channel's page: its header (avatar, banner, subscribers) and its tabs. */
public abstract class ChannelExtractor extends Extractor {
    public static final long UNKNOWN_SUBSCRIBER_COUNT = -1;

    protected ChannelExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    public abstract List<Image> getAvatars() throws ParsingException;

    public abstract List<Image> getBanners() throws ParsingException;

    /**
     * Gives an empty string here, and isVerified gives false, while the library declares both
     * methods abstract, so every service must implement them.
     */
    public String getFeedUrl() throws ParsingException {
        return "";
    }

    public abstract long getSubscriberCount() throws ParsingException;

    public abstract String getDescription() throws ParsingException;

    public boolean isVerified() throws ParsingException {
        return false;
    }

    public abstract List<ListLinkHandler> getTabs() throws ParsingException;

    public List<String> getTags() throws ParsingException {
        return Collections.emptyList();
    }
}
