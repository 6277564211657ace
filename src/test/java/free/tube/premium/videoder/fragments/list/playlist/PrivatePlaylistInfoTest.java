/*
 * Signs in by posting an email to the sign-in URL as rewritten by HostOverride, stores the
 * returned cookies, then creates a seven-video playlist through the REST API and reads it back
 * with PrivatePlaylistInfo. Setup copies each Set-Cookie into the WebView CookieManager and also
 * joins their name=value pairs into the "COOKIE" preference, and both are in place before the test
 * calls the API. Teardown removes the cookies, clears the HostOverride property and stops StandIn.
 */
package free.tube.premium.videoder.fragments.list.playlist;

import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.download.DownloaderImpl;
import free.tube.premium.videoder.models.request.playlists.CreateNewPlaylistRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vancedtube.AppStart;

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
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.utils.JsonUtils;

import standin.StandIn;

/** A signed-in user's own private playlist, loaded and paged as PrivatePlaylistFragment loads it. */
@RunWith(RobolectricTestRunner.class)
public class PrivatePlaylistInfoTest {
    @Before
    public void start() throws Exception {
        AppStart.server();
        // The extractor needs a downloader before PrivatePlaylistInfo.getInfo or
        // PlaylistInfo.getMoreItems can fetch anything, so this must run before the test body.
        NewPipe.init(DownloaderImpl.init(RuntimeEnvironment.getApplication(), null));
        final String url = HostOverride.rewrite("https://accounts.google.com/signin");
        final StringBuilder cookies = new StringBuilder();
        // Redirects are off so the Set-Cookie headers read here are those of the sign-in response
        // itself, not of a page it redirects to.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(url).post(new FormBody.Builder().add("email", "owner@example.com").build()).build()).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                CookieManager.getInstance().setCookie(url, cookie);
                // Only the part before the first ';' is kept, so "SID=abc; Path=/; HttpOnly" adds
                // "SID=abc; " and drops the attributes; the joined string ends with a trailing ";
                // ".
                cookies.append(cookie.split(";")[0]).append("; ");
            }
        }
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so later reads in this process already see the cookie string.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("COOKIE", cookies.toString()).apply();
    }

    @After
    public void stop() {
        // Passing null means no callback; the store is emptied so the next test starts with no
        // session cookies.
        CookieManager.getInstance().removeAllCookies(null);
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    @Test
    public void ownPrivatePlaylistListsItsItemsInPages() throws Exception {
        final CreateNewPlaylistRequest create = new CreateNewPlaylistRequest();
        create.title = "Everything";
        create.videoIds.addAll(List.of("aurMorning1", "aurNightDr2", "pixSpeedRn1", "pixDevLog02",
                "trlRidgeRn1", "trlDogTrn02", "kitBread5s1"));
        // blockingGet makes the creation finish before the playlist URL is built from the
        // "playlistId" field of the raw JSON body.
        final String id = JsonUtils.toJsonObject(Retrofit2.restApi().createNewPlaylist(create).blockingGet().string())
                .getString("playlistId");
        final String url = "https://www.youtube.com/playlist?list=" + id;

        final PrivatePlaylistInfo info = PrivatePlaylistInfo.getInfo(ServiceList.YouTube, url);
        assertEquals("Everything", info.getName());
        assertEquals(7, info.getStreamCount());
        // Seven videos but five on the first page: index 4 is the fifth id, trlRidgeRn1, so "Ridge
        // Run at Dawn" is expected there.
        assertEquals(5, info.getRelatedItems().size());
        assertEquals("Ridge Run at Dawn", info.getRelatedItems().get(4).getName());
        // The next page continues after those five and is expected to hold only the last two ids,
        // trlDogTrn02 and kitBread5s1, in creation order.
        assertEquals(List.of("Trail dog training, week one", "Bread in five steps"),
                PlaylistInfo.getMoreItems(ServiceList.YouTube, url, info.getNextPage()).getItems()
                        .stream().map(item -> item.getName()).collect(java.util.stream.Collectors.toList()));
    }
}
