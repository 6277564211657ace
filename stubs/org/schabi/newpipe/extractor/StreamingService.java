// Stands in for the extractor library's org.schabi.newpipe.extractor.StreamingService.
package org.schabi.newpipe.extractor;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.channel.ChannelExtractor;
import org.schabi.newpipe.extractor.comments.CommentsExtractor;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.search.SearchExtractor;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.suggestion.SuggestionExtractor;

/** A video service: its link-handler factories and the extractors made from them. */
public abstract class StreamingService {
    private final int serviceId;
    private final ServiceInfo serviceInfo;

    public StreamingService(final int id, final String name) {
        this.serviceId = id;
        this.serviceInfo = new ServiceInfo(name);
    }

    public final int getServiceId() {
        return serviceId;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    @Override
    public String toString() {
        return serviceId + ":" + serviceInfo.getName();
    }

    public abstract String getBaseUrl();

    public abstract LinkHandlerFactory getStreamLHFactory();

    public abstract ListLinkHandlerFactory getChannelLHFactory();

    public abstract ListLinkHandlerFactory getPlaylistLHFactory();

    public abstract SearchQueryHandlerFactory getSearchQHFactory();

    public abstract ListLinkHandlerFactory getCommentsLHFactory();

    public abstract SearchExtractor getSearchExtractor(SearchQueryHandler queryHandler);

    public abstract SuggestionExtractor getSuggestionExtractor();

    public abstract KioskList getKioskList() throws ExtractionException;

    public abstract ChannelExtractor getChannelExtractor(ListLinkHandler linkHandler)
            throws ExtractionException;

    public abstract PlaylistExtractor getPlaylistExtractor(ListLinkHandler linkHandler)
            throws ExtractionException;

    public abstract StreamExtractor getStreamExtractor(LinkHandler linkHandler)
            throws ExtractionException;

    public abstract CommentsExtractor getCommentsExtractor(ListLinkHandler linkHandler)
            throws ExtractionException;

    public SearchExtractor getSearchExtractor(final String query) throws ExtractionException {
        return getSearchExtractor(getSearchQHFactory().fromQuery(query, "", Collections.emptyList()));
    }

    public ChannelExtractor getChannelExtractor(final String url) throws ExtractionException {
        return getChannelExtractor(getChannelLHFactory().fromUrl(url));
    }

    public PlaylistExtractor getPlaylistExtractor(final String url) throws ExtractionException {
        return getPlaylistExtractor(getPlaylistLHFactory().fromUrl(url));
    }

    public StreamExtractor getStreamExtractor(final String url) throws ExtractionException {
        return getStreamExtractor(getStreamLHFactory().fromUrl(url));
    }

    public CommentsExtractor getCommentsExtractor(final String url) throws ExtractionException {
        final ListLinkHandlerFactory factory = getCommentsLHFactory();
        return factory == null ? null : getCommentsExtractor(factory.fromUrl(url));
    }

    /**
     * Returns NONE for null or on any exception, where the library throws ParsingException instead
     * and first follows Google redirect URLs.
     */
    public final LinkType getLinkTypeByUrl(final String url) {
        if (url == null) {
            return LinkType.NONE;
        }
        try {
            if (getStreamLHFactory().acceptUrl(url)) {
                return LinkType.STREAM;
            } else if (getChannelLHFactory().acceptUrl(url)) {
                return LinkType.CHANNEL;
            } else if (getPlaylistLHFactory().acceptUrl(url)) {
                return LinkType.PLAYLIST;
            }
        } catch (final Exception e) {
            return LinkType.NONE;
        }
        return LinkType.NONE;
    }

    /**
     * Returns the preferred localization as is, where the library falls back to a supported one
     * with the same language, else DEFAULT.
     */
    public Localization getLocalization() {
        return NewPipe.getPreferredLocalization();
    }

    /**
     * The library likewise returns DEFAULT when the preferred country is not supported, a check
     * this stub never makes.
     */
    public ContentCountry getContentCountry() {
        return NewPipe.getPreferredContentCountry();
    }

    /**
     * The library looks up stored time-ago patterns and throws IllegalArgumentException for an
     * unsupported localization, while this stub builds a parser directly.
     */
    public TimeAgoParser getTimeAgoParser(final Localization localization) {
        return new TimeAgoParser(localization);
    }

    public List<Localization> getSupportedLocalizations() {
        return Collections.singletonList(Localization.DEFAULT);
    }

    public enum LinkType {
        NONE, STREAM, CHANNEL, PLAYLIST
    }

    public static final class ServiceInfo {
        private final String name;

        public ServiceInfo(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
