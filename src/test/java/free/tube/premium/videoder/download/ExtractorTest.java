/*
 * Checks the NewPipe extractor's YouTube service against the local server started in setup, with
 * every request going through the app's DownloaderImpl. It covers search paging and suggestions,
 * stream details, an unknown video, channel, playlist, the trending kiosk, paged comments, and a
 * browse call that needs sign-in cookies. The helpers search and firstVideo supply the items that
 * most tests start from. Setup re-initialises NewPipe, and teardown clears the host-override
 * property and stops the server.
 */
package free.tube.premium.videoder.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vancedtube.AppStart;

import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.comments.CommentsInfo;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import standin.StandIn;

/** The extractor replacement reading the stand-in server's answers through the app's DownloaderImpl. */
@RunWith(RobolectricTestRunner.class)
public class ExtractorTest {
    private final StreamingService youtube = ServiceList.YouTube;
    private Context context;

    @Before
    public void start() throws Exception {
        AppStart.server();
        context = RuntimeEnvironment.getApplication();
        NewPipe.init(DownloaderImpl.init(context, null));
    }

    @After
    public void stop() {
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    private SearchInfo search(String query, List<String> filters) throws Exception {
        // The empty string is passed as the sort filter; only the content filters vary between
        // callers.
        return SearchInfo.getInfo(youtube, youtube.getSearchQHFactory().fromQuery(query, "", filters));
    }

    /**
     * The loop returns on its first pass, so this yields the first result of a videos-only search.
     * An empty result falls through to the AssertionError, which names the query.
     */
    private StreamInfoItem firstVideo(String query) throws Exception {
        for (InfoItem item : search(query, Collections.singletonList("videos")).getRelatedItems()) {
            return (StreamInfoItem) item;
        }
        throw new AssertionError("no video for " + query);
    }

    @Test
    public void searchFindsItemsPagesAndSuggests() throws Exception {
        final SearchInfo info = search("a", Collections.emptyList());
        assertTrue(info.getErrors().isEmpty());
        assertFalse(info.getRelatedItems().isEmpty());
        assertTrue(info.hasNextPage());
        // The next page is fetched through a new search extractor for the same query. This shows
        // that the page object from the first answer is enough to continue on its own.
        assertFalse(youtube.getSearchExtractor(youtube.getSearchQHFactory().fromQuery("a"))
                .getPage(info.getNextPage()).getItems().isEmpty());
        // Suggestions come from the service's suggestion extractor, a separate request from the
        // search.
        assertFalse(youtube.getSuggestionExtractor().suggestionList("speed").isEmpty());
    }

    @Test
    public void streamInfoHasDetailsStreamsAndRelatedItems() throws Exception {
        final StreamInfoItem item = firstVideo("speedrun");
        final StreamInfo info = StreamInfo.getInfo(youtube, item.getUrl());
        assertEquals(item.getName(), info.getName());
        assertEquals(item.getUploaderName(), info.getUploaderName());
        assertTrue(info.getViewCount() > 0 && info.getLikeCount() > 0 && info.getDuration() > 0);
        // Media URLs must begin with the override host, showing that the extractor's stream links
        // are rewritten too and not only its page requests.
        assertTrue(info.getVideoStreams().get(0).getUrl().startsWith(System.getProperty(HostOverride.PROPERTY)));
        assertFalse(info.getAudioStreams().isEmpty());
        assertFalse(info.getRelatedItems().isEmpty());
        assertTrue(info.getUploadDate() != null && !info.getDescription().getContent().isEmpty());
    }

    @Test
    public void unknownVideoIsNotAvailable() throws Exception {
        try {
            // The server does not know this id; fail() is reached only if no exception is thrown.
            StreamInfo.getInfo(youtube, "https://www.youtube.com/watch?v=zzzzzzzzzzz");
            fail();
        } catch (ContentNotAvailableException expected) {
            // Only ContentNotAvailableException is caught, and its message must mention
            // unavailability; any other error fails the test.
            assertTrue(expected.getMessage().contains("unavailable"));
        }
    }

    @Test
    public void channelInfoHasHeaderAndTabs() throws Exception {
        final ChannelInfo info = ChannelInfo.getInfo(youtube, firstVideo("speedrun").getUploaderUrl());
        // firstVideo repeats the same search, which only matches because the server answers an
        // identical query identically.
        assertEquals(firstVideo("speedrun").getUploaderName(), info.getName());
        assertTrue(info.getSubscriberCount() > 0);
        assertFalse(info.getAvatars().isEmpty() || info.getBanners().isEmpty() || info.getTabs().isEmpty());
    }

    @Test
    public void playlistInfoListsItsVideos() throws Exception {
        final InfoItem item = search("a", Collections.singletonList("playlists")).getRelatedItems().get(0);
        final PlaylistInfo info = PlaylistInfo.getInfo(youtube, item.getUrl());
        assertEquals(item.getName(), info.getName());
        // The stream count equals the number of items on the first page, so the whole playlist
        // arrives in one page.
        assertEquals(info.getStreamCount(), info.getRelatedItems().size());
    }

    @Test
    public void trendingKioskListsVideos() throws Exception {
        final KioskInfo info = KioskInfo.getInfo(youtube, "https://www.youtube.com/feed/trending");
        assertEquals("Trending", info.getName());
        assertFalse(info.getRelatedItems().isEmpty());
    }

    @Test
    public void commentsComeInPages() throws Exception {
        final CommentsInfo info = CommentsInfo.getInfo(youtube, firstVideo("speedrun").getUrl());
        assertFalse(info.getRelatedItems().isEmpty());
        assertFalse(info.getRelatedItems().get(0).getCommentText().getContent().isEmpty());
        // More comments exist than the first page holds, and a next page is offered, which the
        // next line fetches.
        assertTrue(info.getCommentsCount() > info.getRelatedItems().size() && info.hasNextPage());
        assertFalse(CommentsInfo.getMoreItems(info, info.getNextPage()).getItems().isEmpty());
    }

    @Test
    public void storedSignInCookiesReachYouTube() throws Exception {
        // Builds the desktop JSON body for a browse request with browseId FEhistory, the
        // watch-history feed.
        final byte[] history = YoutubeParsingHelper.body(YoutubeParsingHelper.prepareDesktopJsonBuilder(
                youtube.getLocalization(), youtube.getContentCountry()).value("browseId", "FEhistory"));
        try {
            // Without cookies, this request fails with a ParsingException; reaching fail means it
            // unexpectedly succeeded.
            YoutubeParsingHelper.getJsonPostResponse("browse", history, youtube.getLocalization());
            fail("signed out");
        } catch (ParsingException expected) {
            // the history needs a signed-in account
        }
        final String url = HostOverride.rewrite("https://accounts.google.com/signin");
        final StringBuilder cookies = new StringBuilder();
        // Redirects are turned off so that the Set-Cookie headers of the sign-in response itself
        // are read, not those of the page it redirects to.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(url).post(new FormBody.Builder().add("email", "viewer@example.com").build()).build()).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                // Only the name=value part before the first semicolon is kept and joined with ";
                // ". For example, "SID=x; Path=/" contributes "SID=x; ".
                cookies.append(cookie.split(";")[0]).append("; ");
            }
        }
        // apply() updates the in-memory preferences at once, so the next request already sends the
        // cookies stored under the COOKIE key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("COOKIE", cookies.toString()).apply();
        assertTrue(YoutubeParsingHelper.getJsonPostResponse("browse", history, youtube.getLocalization())
                .has("contents"));
    }
}
