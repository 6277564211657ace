/*
 * Calls endpoints of Retrofit2.restApi() after AppStart.server() in setup and checks the parsed
 * response models: subscribing puts a channel in the subscriptions guide, a newly created playlist
 * is offered for its video, and requests without sign-in, for an unknown channel or without a key
 * fail with HTTP errors. Tests that need a session call signIn first, which stores cookies in the
 * WebView CookieManager. Teardown removes those cookies, clears the HostOverride property and
 * stops StandIn, so no test inherits another's session.
 */
package free.tube.premium.videoder.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.webkit.CookieManager;

import free.tube.premium.videoder.models.request.channel.ChannelInfoRequest;
import free.tube.premium.videoder.models.request.channel.SubscribeRequest;
import free.tube.premium.videoder.models.request.playlists.CreateNewPlaylistRequest;
import free.tube.premium.videoder.models.request.playlists.GetAddToPlaylistsRequest;
import free.tube.premium.videoder.models.request.subscriptions.SubscriptionsRequest;
import free.tube.premium.videoder.models.response.playlists.getplaylist.PlaylistsItem;
import free.tube.premium.videoder.models.response.subscriptions.ItemsItem;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vancedtube.AppStart;

import java.util.ArrayList;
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

import retrofit2.HttpException;
import standin.StandIn;

/** The app's REST calls against the stand-in server, reached through the app's server setting. */
@RunWith(RobolectricTestRunner.class)
public class Retrofit2Test {
    @Before
    public void startServer() throws Exception {
        AppStart.server();
    }

    @After
    public void stopServer() {
        CookieManager.getInstance().removeAllCookies(null);
        System.clearProperty(HostOverride.PROPERTY);
        StandIn.stop();
    }

    /** Posts the sign-in page's form; the WebView keeps the cookies it sets. */
    private static void signIn(String email) throws Exception {
        final String url = HostOverride.rewrite("https://accounts.google.com/signin");
        // Redirects are off so the cookies read are those of the sign-in response itself.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(url).post(new FormBody.Builder().add("name", "Viewer").add("email", email).build()).build()).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                CookieManager.getInstance().setCookie(url, cookie);
            }
        }
    }

    /**
     * Any other throwable maps to -1, which matches no expected status, so a network or parsing
     * failure fails the check instead of passing it.
     */
    private static int status(Throwable e) {
        return e instanceof HttpException ? ((HttpException) e).code() : -1;
    }

    @Test
    public void subscribedChannelJoinsTheSubscriptionsGuide() throws Exception {
        signIn("subscriber@example.com");
        final SubscribeRequest subscribe = new SubscribeRequest();
        subscribe.channelIds = Collections.singletonList("UCTrailTalesOutdoors0003");
        // blockingGet waits for the subscription to be stored before the guide is fetched.
        Retrofit2.restApi().subscribe(subscribe).blockingGet();

        final List<String> names = new ArrayList<>();
        // Item 1 of the guide is read as the subscriptions section; the newly subscribed channel
        // is expected to be its only entry.
        for (ItemsItem item : Retrofit2.restApi().subscriptions(new SubscriptionsRequest()).blockingGet()
                .getItems().get(1).getGuideSubscriptionsSectionRenderer().getItems()) {
            names.add(item.getGuideEntryRenderer().getFormattedTitle().getSimpleText());
        }
        assertEquals(Collections.singletonList("Trail Tales"), names);
    }

    @Test
    public void createdPlaylistIsOfferedWithItsVideo() throws Exception {
        signIn("maker@example.com");
        final CreateNewPlaylistRequest create = new CreateNewPlaylistRequest();
        create.title = "Road trip";
        create.videoIds.add("kitSnacks03");
        Retrofit2.restApi().createNewPlaylist(create).blockingGet();

        final GetAddToPlaylistsRequest options = new GetAddToPlaylistsRequest();
        options.videoIds.add("kitSnacks03");
        final List<String> offered = new ArrayList<>();
        for (PlaylistsItem item : Retrofit2.restApi().getAddToPlaylists(options).blockingGet()
                .getContents().get(0).getAddToPlaylistRenderer().getPlaylists()) {
            offered.add(item.getPlaylistAddToOptionRenderer().getTitle().getSimpleText() + ":"
                    + item.getPlaylistAddToOptionRenderer().getContainsSelectedVideos());
        }
        // "Watch later" comes first and lacks the video, so it shows NONE; the new playlist was
        // created with the video, so it shows ALL.
        assertEquals(List.of("Watch later:NONE", "Road trip:ALL"), offered);
    }

    @Test
    public void badRequestsGetErrorAnswers() {
        final SubscribeRequest subscribe = new SubscribeRequest();
        subscribe.channelIds = Collections.singletonList("UCTrailTalesOutdoors0003");
        try {
            // blockingGet throws the HTTP error as a RuntimeException, which the catch below reads
            // back through status.
            Retrofit2.restApi().subscribe(subscribe).blockingGet();
            fail("subscribed without signing in");
        } catch (RuntimeException e) {
            // This test never signs in and teardown has removed earlier cookies, so the subscribe
            // must be refused with 401.
            assertEquals(401, status(e));
        }
        final ChannelInfoRequest channel = new ChannelInfoRequest();
        channel.browseId = "UCnoSuchChannel";
        try {
            Retrofit2.restApi().getChannelInfo(channel).blockingGet();
            fail("answered for an unknown channel");
        } catch (RuntimeException e) {
            assertEquals(404, status(e));
        }
        try {
            // The same call is made with a null key and then with "key": the first must get 403,
            // the second a non-empty list.
            Retrofit2.restApi().getCategoryVideos(null, "US", "en", 10, 50).blockingGet();
            fail("answered without a key");
        } catch (RuntimeException e) {
            assertEquals(403, status(e));
        }
        assertTrue(Retrofit2.restApi().getCategoryVideos("key", "US", "en", 10, 50).blockingGet().getItems().size() > 0);
    }
}
