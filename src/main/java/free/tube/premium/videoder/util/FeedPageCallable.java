/*
 * Fetches a later page of one of the account's YouTube lists from a Page cursor, with the list
 * chosen by kind. Each call builds a new extractor for a fixed URL and hands the stored Page to
 * getPage without calling fetchPage, so the cursor alone is enough to continue. The kind numbers
 * do not line up with FeedInfoCallable. Watch Later is 0 here and 4 there, history is 2 here and 5
 * there, and the subscription feed is 3 here and 2 there.
 */
package free.tube.premium.videoder.util;

import free.tube.premium.videoder.fragments.home.HomePageExtractor;
import free.tube.premium.videoder.fragments.home.YoutubeHomeLinkHandleFactory;
import free.tube.premium.videoder.fragments.library.history.HistoryExtractor;
import free.tube.premium.videoder.fragments.library.history.YoutubeHistoryLinkHandleFactory;
import free.tube.premium.videoder.fragments.library.playlists.LibraryPlaylistExtractor;
import free.tube.premium.videoder.fragments.library.playlists.YoutubePlaylistLinkHandleFactory;
import free.tube.premium.videoder.fragments.library.watchlater.WatchLaterExtractor;
import free.tube.premium.videoder.fragments.library.watchlater.YoutubeWatchLaterLinkHandleFactory;
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsExtractor;
import free.tube.premium.videoder.fragments.subscription.feeds.YoutubeFeedsLinkHandleFactory;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public final class FeedPageCallable implements Callable {

    /**
     * The cursor taken from a previously loaded info or items page.
     */
    private final Page page;
    private final int serviceId;
    /**
     * 0 Watch Later, 1 library playlists, 2 history, 3 subscription feed, anything else the home
     * page.
     */
    private final int kind;

    public FeedPageCallable(int serviceId, Page page, int kind) {
        this.kind = kind;
        this.serviceId = serviceId;
        this.page = page;
    }

    @Override
    public final Object call() throws IOException, ExtractionException {

        Page page = this.page;
        int serviceId = this.serviceId;
        switch (this.kind) {
            case 0:
                InfoCache cache = ExtractorHelper.cache;
                StreamingService service = NewPipe.getService(serviceId);
                WatchLaterExtractor extractor = new WatchLaterExtractor(service, YoutubeWatchLaterLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/playlist?list=WL"));
                // The InfoItemsPage is returned as a plain Object; ExtractorHelper casts it.
                return extractor.getPage(page);
            case 1:
                InfoCache cache2 = ExtractorHelper.cache;
                StreamingService service1 = NewPipe.getService(serviceId);

                LibraryPlaylistExtractor libraryPlaylistExtractor = new LibraryPlaylistExtractor(service1, YoutubePlaylistLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/feed/library"));
                return libraryPlaylistExtractor.getPage(page);
            case 2:
                InfoCache cache3 = ExtractorHelper.cache;
                StreamingService service3 = NewPipe.getService(serviceId);
                HistoryExtractor historyExtractor = new HistoryExtractor(service3, YoutubeHistoryLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/feed/history/"));
                return historyExtractor.getPage(page);
            case 3:

                InfoCache cache4 = ExtractorHelper.cache;
                StreamingService service4 = NewPipe.getService(serviceId);
                // The feed extractor is built from the same subscriptions URL that
                // FeedInfoCallable uses for subscriptions.
                FeedsExtractor extractor4 = new FeedsExtractor(service4, YoutubeFeedsLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/feed/subscriptions/"));
                return extractor4.getPage(page);
            // Any other kind continues the home page.
            default:
                InfoCache cache5 = ExtractorHelper.cache;
                StreamingService service5 = NewPipe.getService(serviceId);
                HomePageExtractor extractor5 = new HomePageExtractor(service5, YoutubeHomeLinkHandleFactory.INSTANCE.fromUrl("https://www.youtube.com/"));
                return extractor5.getPage(page);
        }
    }
}
