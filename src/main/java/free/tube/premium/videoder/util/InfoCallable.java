/*
 * Performs one extraction for a service id and URL, chosen by the integer kind. The result comes
 * back as an Object for the caller to cast: a MaybeSource for the cache lookup, a StreamInfo, a
 * list of suggestion strings, or one of several list Info types. The channel-tab cases (live,
 * videos, playlists, shorts, sub channels) and the kiosk case follow one pattern: fetch the page,
 * build the info from the extractor's service id, link handler and name, then attach the first
 * items and the next page. Kind 0 is the read half of the stream cache that
 * ExtractorHelper.getStreamInfo writes, and both sides lock InfoCache.lruCache. Further pages of
 * these lists are loaded by PageCallable.
 */
package free.tube.premium.videoder.util;

import free.tube.premium.videoder.fragments.channel.channels.SubChannelExtractor;
import free.tube.premium.videoder.fragments.channel.channels.SubChannelInfo;
import free.tube.premium.videoder.fragments.channel.live.ChannelLiveExtractor;
import free.tube.premium.videoder.fragments.channel.live.ChannelLiveInfo;
import free.tube.premium.videoder.fragments.channel.playlists.ChannelPlaylistExtractor;
import free.tube.premium.videoder.fragments.channel.playlists.ChannelPlaylistInfo;
import free.tube.premium.videoder.fragments.channel.shorts.ChannelShortInfo;
import free.tube.premium.videoder.fragments.channel.shorts.ChannelShortsExtractor;
import free.tube.premium.videoder.fragments.channel.videos.ChannelVideoExtractor;
import free.tube.premium.videoder.fragments.channel.videos.ChannelVideoInfo;
import free.tube.premium.videoder.fragments.home.YoutubeHomeLinkHandleFactory;
import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistInfo;
import free.tube.premium.videoder.fragments.subscription.YoutubeSubscriptionLinkHandleFactory;

import io.reactivex.internal.operators.maybe.MaybeEmpty;
import io.reactivex.internal.operators.maybe.MaybeJust;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.comments.CommentsInfo;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.utils.Utils;

public final class InfoCallable implements Callable {
    /**
     * Selects the extraction: 0 cached stream, 1 channel live, 2 stream, 3 playlist, 4 channel
     * videos, 5 channel playlists, 6 private playlist, 7 shorts, 8 kiosk, 9 suggestions, 10 sub
     * channels, 11 comments, any other value channel info.
     */
    private final int kind;

    private final int serviceId;
    /**
     * A content URL for most kinds; for kind 9 it is the search text.
     */
    private final String url;


    public InfoCallable(int serviceId, String url, int kind) {
        this.kind = kind;
        this.serviceId = serviceId;
        this.url = url;
    }

    @Override
    public final Object call() throws IOException, ExtractionException {
        int serviceId = this.serviceId;
        String url = this.url;
        switch (this.kind) {
            // Kind 0 does no network work, and ExtractorHelper passes it to Maybe.defer, which
            // needs a MaybeSource back.
            case 0:
                // Returns the cached stream info, dropping the entry once it has expired
                InfoItem.InfoType infoType = InfoItem.InfoType.STREAM;
                Info info = null;
                // Lookup and eviction run under the same lock as the writer in ExtractorHelper, so
                // no write can slip in between the expiry check and the removal.
                synchronized (InfoCache.lruCache) {
                    String key = InfoCache.keyOf(serviceId, url, infoType);
                    InfoCache.CacheData data = (InfoCache.CacheData) InfoCache.lruCache.get(key);
                    if (data != null) {
                        // Example: an entry with expireTimestamp T is still returned at time T and
                        // is removed from T+1 on.
                        if (System.currentTimeMillis() > data.expireTimestamp) {
                            InfoCache.lruCache.remove(key);
                        } else {
                            InfoCache.CacheData cachedData = (InfoCache.CacheData) data;
                            info = (Info) cachedData.info;
                        }
                    }
                }
                // An empty result means a miss or an expired entry, and the caller then loads from
                // the network.
                return info != null ? new MaybeJust<>(info) : MaybeEmpty.INSTANCE;
            case 1:
                // Live, videos and shorts build their link handler with the home factory, while
                // channel playlists and sub channels use the subscription factory; PageCallable
                // follows the same split.
                ChannelLiveExtractor liveExtractor = new ChannelLiveExtractor(NewPipe.getService(serviceId), YoutubeHomeLinkHandleFactory.INSTANCE.fromUrl(url));
                liveExtractor.fetchPage();
                ChannelLiveInfo liveInfo = new ChannelLiveInfo(liveExtractor.getServiceId(), (ListLinkHandler) liveExtractor.getLinkHandler(), liveExtractor.getName());

                ListExtractor.InfoItemsPage livePage = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(liveInfo, liveExtractor);
                liveInfo.setRelatedItems(livePage.getItems());
                liveInfo.setNextPage(livePage.getNextPage());

                return liveInfo;
            case 2:
                InfoCache streamInfoCache = ExtractorHelper.cache;
                StreamingService streamingService = NewPipe.getService(serviceId);
                StreamExtractor extractor = streamingService.getStreamExtractor(streamingService.getStreamLHFactory().fromUrl(url));
                // The page is downloaded before any field is extracted from it.
                extractor.fetchPage();


                try {
                    // extractImportantData creates the StreamInfo, and only then are streams and
                    // optional data added to it.
                    StreamInfo streamInfo = StreamInfo.extractImportantData(extractor);
                    StreamInfo.extractStreams(streamInfo, extractor);
                    StreamInfo.extractOptionalData(streamInfo, extractor);

                    return streamInfo;
                } catch (ExtractionException e) {
                    // When the service supplied its own error message, the failure is rethrown as
                    // a ContentNotAvailableException carrying that message, with the original
                    // exception as its cause; without a message the original is rethrown
                    // unchanged.
                    String errorMessage = extractor.getErrorMessage();

                    if (Utils.isNullOrEmpty(errorMessage)) {
                        throw e;
                    }
                    throw new ContentNotAvailableException(errorMessage, e);
                }
            case 3:
                // Playlist, private playlist and comments rely on their Info type's own getInfo,
                // which fetches and fills in one call.
                return PlaylistInfo.getInfo(NewPipe.getService(serviceId), url);
            case 4:
                ChannelVideoExtractor videoExtractor = new ChannelVideoExtractor(NewPipe.getService(serviceId), YoutubeHomeLinkHandleFactory.INSTANCE.fromUrl(url));
                videoExtractor.fetchPage();
                ChannelVideoInfo videoInfo = new ChannelVideoInfo(videoExtractor.getServiceId(), (ListLinkHandler) videoExtractor.getLinkHandler(), videoExtractor.getName());

                ListExtractor.InfoItemsPage videoPage = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(videoInfo, videoExtractor);
                videoInfo.setRelatedItems(videoPage.getItems());
                videoInfo.setNextPage(videoPage.getNextPage());

                return videoInfo;
            case 5:
                ChannelPlaylistExtractor playlistExtractor = new ChannelPlaylistExtractor(NewPipe.getService(serviceId), YoutubeSubscriptionLinkHandleFactory.INSTANCE.fromUrl(url));
                playlistExtractor.fetchPage();
                ChannelPlaylistInfo playlistInfo = new ChannelPlaylistInfo(playlistExtractor.getServiceId(), (ListLinkHandler) playlistExtractor.getLinkHandler(), playlistExtractor.getName());

                ListExtractor.InfoItemsPage playlistPage = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(playlistInfo, playlistExtractor);
                playlistInfo.setRelatedItems(playlistPage.getItems());
                playlistInfo.setNextPage(playlistPage.getNextPage());

                return playlistInfo;
            case 6:
                return PrivatePlaylistInfo.getInfo(NewPipe.getService(serviceId), url);
            case 7:
                ChannelShortsExtractor shortsExtractor = new ChannelShortsExtractor(NewPipe.getService(serviceId), YoutubeHomeLinkHandleFactory.INSTANCE.fromUrl(url));
                shortsExtractor.fetchPage();
                ChannelShortInfo shortInfo = new ChannelShortInfo(shortsExtractor.getServiceId(), (ListLinkHandler) shortsExtractor.getLinkHandler(), shortsExtractor.getName());

                ListExtractor.InfoItemsPage shortsPage = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(shortInfo, shortsExtractor);
                shortInfo.setRelatedItems(shortsPage.getItems());
                shortInfo.setNextPage(shortsPage.getNextPage());

                return shortInfo;
            case 8:
                // The kiosk extractor is looked up by URL in the service's kiosk list.
                KioskExtractor kioskExtractor = NewPipe.getService(serviceId).getKioskList().getExtractorByUrl(url);
                kioskExtractor.fetchPage();
                KioskInfo kioskInfo = new KioskInfo(kioskExtractor.getServiceId(), (ListLinkHandler)kioskExtractor.getLinkHandler(), kioskExtractor.getName());

                ListExtractor.InfoItemsPage page = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(kioskInfo, kioskExtractor);
                kioskInfo.setRelatedItems(page.getItems());
                kioskInfo.setNextPage(page.getNextPage());

                return kioskInfo;
            case 9:
                // Returns the List of strings directly, for ExtractorHelper.suggestionsFor.
                return NewPipe.getService(serviceId).getSuggestionExtractor().suggestionList(url);
            case 10:
                SubChannelExtractor subscriptionExtractor = new SubChannelExtractor(NewPipe.getService(serviceId), YoutubeSubscriptionLinkHandleFactory.INSTANCE.fromUrl(url));
                subscriptionExtractor.fetchPage();
                SubChannelInfo subscriptionInfo = new SubChannelInfo(subscriptionExtractor.getServiceId(), (ListLinkHandler) subscriptionExtractor.getLinkHandler(), subscriptionExtractor.getName());

                ListExtractor.InfoItemsPage page2 = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(subscriptionInfo, subscriptionExtractor);
                subscriptionInfo.setRelatedItems(page2.getItems());
                subscriptionInfo.setNextPage(page2.getNextPage());

                return subscriptionInfo;
            case 11:
                return CommentsInfo.getInfo(NewPipe.getService(serviceId), url);
        }
        // Reached for every kind not matched above, such as the 12 used by
        // ExtractorHelper.getChannelInfo.
        return ChannelInfo.getInfo(NewPipe.getService(serviceId), url);
    }
}
