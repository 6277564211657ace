/*
 * Loads a continuation page for a channel tab, kiosk, playlist or comments section, chosen by
 * kind, and returns the extractor's InfoItemsPage. A fresh extractor is built on each call from
 * the stored value and given the stored Page cursor through getPage. The value is a URL String for
 * kinds 0 to 7 and a CommentsInfo for any other kind, and a mismatch fails the cast with a
 * ClassCastException. The link handler factories match the ones InfoCallable uses for the first
 * page of the same list.
 */
package free.tube.premium.videoder.util;

import free.tube.premium.videoder.fragments.channel.channels.SubChannelExtractor;
import free.tube.premium.videoder.fragments.channel.live.ChannelLiveExtractor;
import free.tube.premium.videoder.fragments.channel.playlists.ChannelPlaylistExtractor;
import free.tube.premium.videoder.fragments.channel.shorts.ChannelShortsExtractor;
import free.tube.premium.videoder.fragments.channel.videos.ChannelVideoExtractor;
import free.tube.premium.videoder.fragments.home.YoutubeHomeLinkHandleFactory;
import free.tube.premium.videoder.fragments.subscription.YoutubeSubscriptionLinkHandleFactory;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.comments.CommentsInfo;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public final class PageCallable implements Callable {

    private final Page page;
    /**
     * A URL string, or a CommentsInfo for the default branch.
     */
    private final Serializable value;
    private final int serviceId;
    /**
     * 0 channel videos, 1 live, 2 sub channels, 3 kiosk, 4 and 5 playlist, 6 shorts, 7 channel
     * playlists, anything else comments.
     */
    private final int kind;

    public PageCallable(int serviceId, Serializable value, Page page, int kind) {
        this.kind = kind;
        this.serviceId = serviceId;
        this.value = value;
        this.page = page;
    }

    @Override
    public final Object call() throws IOException, ExtractionException {
        ListLinkHandlerFactory subscriptionUrlHandler = YoutubeSubscriptionLinkHandleFactory.INSTANCE;
        InfoCache cache = ExtractorHelper.cache;
        ListLinkHandlerFactory channelUrlHandler = YoutubeHomeLinkHandleFactory.INSTANCE;
        Page page = this.page;
        Serializable value = this.value;
        int serviceId = this.serviceId;
        switch (this.kind) {
            case 0:
                StreamingService service = NewPipe.getService(serviceId);
                return new ChannelVideoExtractor(service, channelUrlHandler.fromUrl((String) value)).getPage(page);
            case 1:
                StreamingService service1 = NewPipe.getService(serviceId);
                return new ChannelLiveExtractor(service1, channelUrlHandler.fromUrl((String) value)).getPage(page);
            case 2:
                StreamingService service2 = NewPipe.getService(serviceId);
                return new SubChannelExtractor(service2, subscriptionUrlHandler.fromUrl((String) value)).getPage(page);
            case 3:
                return NewPipe.getService(serviceId).getKioskList().getExtractorByUrl((String) value).getPage(page);
            case 4:
                StreamingService service4 = NewPipe.getService(serviceId);
                // Kinds 4 and 5 run the same code, both through the service's own playlist
                // extractor.
                return service4.getPlaylistExtractor(service4.getPlaylistLHFactory().fromUrl((String) value))
                        .getPage(page);
            case 5:
                StreamingService service5 = NewPipe.getService(serviceId);
                return service5.getPlaylistExtractor(service5.getPlaylistLHFactory().fromUrl((String) value))
                        .getPage(page);
            case 6:
                StreamingService service6 = NewPipe.getService(serviceId);
                return new ChannelShortsExtractor(service6, channelUrlHandler.fromUrl((String) value)).getPage(page);
            case 7:
                StreamingService service7 = NewPipe.getService(serviceId);
                return new ChannelPlaylistExtractor(service7, subscriptionUrlHandler.fromUrl((String) value)).getPage(page);
            default:
                // Loads the next page of comments for the given comments info
                StreamingService commentsService = NewPipe.getService(serviceId);
                // The comments URL is read from the CommentsInfo, not passed as a string.
                String url = ((CommentsInfo) value).getUrl();
                ListLinkHandlerFactory commentsLHFactory = commentsService.getCommentsLHFactory();
                // A service without comments has no further page.
                if (commentsLHFactory == null) {
                    return ListExtractor.InfoItemsPage.emptyPage();
                }
                return commentsService.getCommentsExtractor(commentsLHFactory.fromUrl(url)).getPage(page);
        }
    }
}
