/*
 * Loads the first page of the signed-in account's YouTube lists, picked by the integer kind given
 * at construction: library playlists, subscriptions, Watch Later, history, the home page and the
 * subscription feed. Each list case builds its extractor from a fixed URL and calls fetchPage. It
 * then creates the matching Info object from the extractor's service id, link handler and name,
 * and fills in the first items and the next page through the extractor library's
 * getItemsPageOrLogError. The caller casts the returned Object to the type of the chosen kind, as
 * ExtractorHelper does for kinds 1 and 4. Later pages come from FeedPageCallable, whose kind
 * numbers differ.
 */
package free.tube.premium.videoder.util;

import free.tube.premium.videoder.fragments.home.HomeInfo;
import free.tube.premium.videoder.fragments.home.HomePageExtractor;
import free.tube.premium.videoder.fragments.home.YoutubeHomeLinkHandleFactory;
import free.tube.premium.videoder.fragments.library.history.HistoryExtractor;
import free.tube.premium.videoder.fragments.library.history.HistoryInfo;
import free.tube.premium.videoder.fragments.library.history.YoutubeHistoryLinkHandleFactory;
import free.tube.premium.videoder.fragments.library.playlists.LibraryPlaylistExtractor;
import free.tube.premium.videoder.fragments.library.playlists.LibraryPlaylistInfo;
import free.tube.premium.videoder.fragments.library.playlists.YoutubePlaylistLinkHandleFactory;
import free.tube.premium.videoder.fragments.library.watchlater.WatchLaterExtractor;
import free.tube.premium.videoder.fragments.library.watchlater.WatchLaterInfo;
import free.tube.premium.videoder.fragments.library.watchlater.YoutubeWatchLaterLinkHandleFactory;
import free.tube.premium.videoder.fragments.subscription.SubscriptionExtractor;
import free.tube.premium.videoder.fragments.subscription.SubscriptionInfo;
import free.tube.premium.videoder.fragments.subscription.YoutubeSubscriptionLinkHandleFactory;
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsInfo;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public final class FeedInfoCallable implements Callable {

    /**
     * Selects the list: 0 empty page, 1 library playlists, 2 subscription feed, 3 subscriptions, 4
     * Watch Later, 5 history, any other value the home page.
     */
    private final int kind;
    private final int serviceId;

    public FeedInfoCallable(int serviceId, int kind) {
        this.kind = kind;
        this.serviceId = serviceId;
    }

    /**
     * This constructor always selects kind 0.
     */
    public FeedInfoCallable(int serviceId, Page page) {
        this.kind = 0;
        this.serviceId = serviceId;
    }

    @Override
    public final Object call() throws IOException, ExtractionException {
        // Factory shared by the two subscription cases, 0 and 3.
        ListLinkHandlerFactory subscriptionUrlHandler = YoutubeSubscriptionLinkHandleFactory.INSTANCE;
        int serviceId = this.serviceId;
        switch (this.kind) {
            // Kind 0 returns an empty InfoItemsPage rather than an Info object.
            case 0:
                InfoCache cache = ExtractorHelper.cache;
                StreamingService service = NewPipe.getService(serviceId);
                SubscriptionExtractor extractor = new SubscriptionExtractor(service, subscriptionUrlHandler.fromUrl("https://www.youtube.com/feed/subscriptions/"));
                return ListExtractor.InfoItemsPage.emptyPage();
            case 1:
                InfoCache cache2 = ExtractorHelper.cache;
                StreamingService service2 = NewPipe.getService(serviceId);

                LibraryPlaylistExtractor playlistExtractor = new LibraryPlaylistExtractor(service2, YoutubePlaylistLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/feed/library"));
                // The extractor's getters read the downloaded page, so fetchPage has to run before
                // getName and the items page.
                playlistExtractor.fetchPage();
                LibraryPlaylistInfo playlistInfo = new LibraryPlaylistInfo(playlistExtractor.getServiceId(), (ListLinkHandler) playlistExtractor.getLinkHandler(), playlistExtractor.getName());

                // getItemsPageOrLogError records an extraction failure on the info and yields an
                // empty page instead of throwing, so a partly broken page still produces an info.
                ListExtractor.InfoItemsPage page2 = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(playlistInfo, playlistExtractor);
                playlistInfo.setRelatedItems(page2.getItems());
                // This next page is the cursor that FeedPageCallable receives to continue the
                // list.
                playlistInfo.setNextPage(page2.getNextPage());
                return playlistInfo;
            case 2:
                // Kind 2 leaves the whole extraction to FeedsInfo.getInfo.
                return FeedsInfo.getInfo(NewPipe.getService(serviceId));
            case 3:
                SubscriptionExtractor subscriptionExtractor = new SubscriptionExtractor(NewPipe.getService(serviceId), subscriptionUrlHandler.fromUrl("https://www.youtube.com/feed/subscriptions/"));
                subscriptionExtractor.fetchPage();
                SubscriptionInfo subscriptionInfo = new SubscriptionInfo(subscriptionExtractor.getServiceId(), (ListLinkHandler) subscriptionExtractor.getLinkHandler(), subscriptionExtractor.getName());

                ListExtractor.InfoItemsPage page3 = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(subscriptionInfo, subscriptionExtractor);
                subscriptionInfo.setRelatedItems(page3.getItems());
                subscriptionInfo.setNextPage(page3.getNextPage());
                return subscriptionInfo;

            case 4:
                // WL is the id of the account's Watch Later playlist.
                WatchLaterExtractor watchLaterExtractor = new WatchLaterExtractor(NewPipe.getService(serviceId), YoutubeWatchLaterLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/playlist?list=WL"));
                watchLaterExtractor.fetchPage();
                WatchLaterInfo watchLaterInfo = new WatchLaterInfo(watchLaterExtractor.getServiceId(), (ListLinkHandler) watchLaterExtractor.getLinkHandler(), watchLaterExtractor.getName());

                ListExtractor.InfoItemsPage page4 = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(watchLaterInfo, watchLaterExtractor);
                watchLaterInfo.setRelatedItems(page4.getItems());
                watchLaterInfo.setNextPage(page4.getNextPage());
                return watchLaterInfo;
            case 5:
                HistoryExtractor historyExtractor = new HistoryExtractor(NewPipe.getService(serviceId), YoutubeHistoryLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/feed/history/"));
                historyExtractor.fetchPage();
                HistoryInfo historyInfo = new HistoryInfo(historyExtractor.getServiceId(), (ListLinkHandler) historyExtractor.getLinkHandler(), historyExtractor.getName());

                ListExtractor.InfoItemsPage page5 = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(historyInfo, historyExtractor);
                historyInfo.setRelatedItems(page5.getItems());
                historyInfo.setNextPage(page5.getNextPage());
                return historyInfo;

            // Any kind not listed, including negative values, loads the home page.
            default:
                HomePageExtractor homePageExtractor = new HomePageExtractor(NewPipe.getService(serviceId), YoutubeHomeLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/"));
                homePageExtractor.fetchPage();
                HomeInfo info = new HomeInfo(homePageExtractor.getServiceId(), (ListLinkHandler) homePageExtractor.getLinkHandler(), homePageExtractor.getName());

                ListExtractor.InfoItemsPage homePage = org.schabi.newpipe.extractor.utils.ExtractorHelper.getItemsPageOrLogError(info, homePageExtractor);
                info.setRelatedItems(homePage.getItems());
                info.setNextPage(homePage.getNextPage());
                return info;
        }
    }
}
