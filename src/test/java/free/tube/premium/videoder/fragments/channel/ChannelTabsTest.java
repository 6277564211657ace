/*
 * Builds each channel tab's extractor directly on one channel URL and checks that each tab lists
 * only its own kind of item. start() launches the server and initialises NewPipe with the app's
 * downloader, which has to happen before any extractor fetches. names() fetches a single page,
 * requires it to be the last one, and returns the item names in order. stop() clears the
 * host-override property and stops StandIn.
 */
package free.tube.premium.videoder.fragments.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import free.tube.premium.videoder.download.DownloaderImpl;
import free.tube.premium.videoder.fragments.channel.live.ChannelLiveExtractor;
import free.tube.premium.videoder.fragments.channel.playlists.ChannelPlaylistExtractor;
import free.tube.premium.videoder.fragments.channel.shorts.ChannelShortsExtractor;
import free.tube.premium.videoder.fragments.channel.videos.ChannelVideoExtractor;
import free.tube.premium.videoder.fragments.home.YoutubeHomeLinkHandleFactory;
import free.tube.premium.videoder.fragments.subscription.YoutubeSubscriptionLinkHandleFactory;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vancedtube.AppStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import standin.StandIn;

/** The channel screen's tabs, each built the way InfoCallable builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTabsTest {
    /**
     * Every extractor in the test is built from this channel URL.
     */
    private static final String URL = "https://www.youtube.com/channel/UCPixelForgeGaming000002";

    @Before
    public void start() throws Exception {
        AppStart.server();
        // NewPipe needs a downloader before any fetchPage call; the second argument here is null.
        NewPipe.init(DownloaderImpl.init(RuntimeEnvironment.getApplication(), null));
    }

    @After
    public void stop() {
        // Cleared so the next test starts without the host override still set as a system
        // property.
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    private static List<String> names(ListExtractor<?> extractor) throws Exception {
        // fetchPage has to run before getInitialPage, which reads the fetched data.
        extractor.fetchPage();
        final ListExtractor.InfoItemsPage<?> page = extractor.getInitialPage();
        // Each tab here fits on one page; a next page would mean the list of names was cut short.
        assertNull(page.getNextPage());
        final List<String> names = new ArrayList<>();
        for (InfoItem item : page.getItems()) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void eachTabListsItsOwnKind() throws Exception {
        // The videos, shorts and live extractors take the home link handler, while the playlists
        // extractor takes the subscription link handler, all built from the same URL.
        assertEquals(List.of("Speedrun: Crystal Caves any%", "Devlog #2: pixel water"), names(new ChannelVideoExtractor(
                ServiceList.YouTube, YoutubeHomeLinkHandleFactory.INSTANCE.fromUrl(URL))));
        final ChannelShortsExtractor shorts = new ChannelShortsExtractor(
                ServiceList.YouTube, YoutubeHomeLinkHandleFactory.INSTANCE.fromUrl(URL));
        assertEquals(List.of("The wall jump nobody uses"), names(shorts));
        // The short's overlay reads "880K views".
        assertEquals(880_000, ((StreamInfoItem) shorts.getInitialPage().getItems().get(0)).getViewCount());
        assertEquals(List.of("Live: building a level"), names(new ChannelLiveExtractor(
                ServiceList.YouTube, YoutubeHomeLinkHandleFactory.INSTANCE.fromUrl(URL))));
        final ChannelPlaylistExtractor playlists = new ChannelPlaylistExtractor(
                ServiceList.YouTube, YoutubeSubscriptionLinkHandleFactory.INSTANCE.fromUrl(URL));
        assertEquals(List.of("Speedruns and devlogs"), names(playlists));
        // A playlist item carries the channel's name as its uploader.
        assertEquals("PixelForge", ((PlaylistInfoItem) playlists.getInitialPage().getItems().get(0)).getUploaderName());
    }
}
