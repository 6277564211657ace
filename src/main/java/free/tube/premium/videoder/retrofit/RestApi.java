/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Single, so a request
 * runs when the Single is subscribed and delivers one result or one error. All but the last method
 * are POSTs to youtubei paths relative to the Retrofit instance's base URL, with the request model
 * turned into the body by that instance's converter. The category video call is a GET with an
 * absolute URL, which replaces the base URL, and takes its key, region, language, category and
 * result count as query parameters. Methods typed ResponseBody hand back the raw bytes for the
 * caller to parse, and OkHttp requires such a body to be closed after reading.
 */
package free.tube.premium.videoder.retrofit;

import free.tube.premium.videoder.models.request.account.AccountInfoRequest;
import free.tube.premium.videoder.models.request.account.AccountRequest;
import free.tube.premium.videoder.models.request.channel.ChannelInfoRequest;
import free.tube.premium.videoder.models.request.channel.SubscribeRequest;
import free.tube.premium.videoder.models.request.channel.UnsubscribeRequest;
import free.tube.premium.videoder.models.request.explore.ExploreRequest;
import free.tube.premium.videoder.models.request.history.WatchHistoryRequest;
import free.tube.premium.videoder.models.request.playlists.AddToPlaylistRequest;
import free.tube.premium.videoder.models.request.playlists.CreateNewPlaylistRequest;
import free.tube.premium.videoder.models.request.playlists.DeletePlaylistRequest;
import free.tube.premium.videoder.models.request.playlists.GetAddToPlaylistsRequest;
import free.tube.premium.videoder.models.request.playlists.PlaylistInfoRequest;
import free.tube.premium.videoder.models.request.playlists.PlaylistRequest;
import free.tube.premium.videoder.models.request.shorts.ReelItemWatchRequest;
import free.tube.premium.videoder.models.request.subscriptions.SubscriptionsRequest;
import free.tube.premium.videoder.models.response.account.AccountResponse;
import free.tube.premium.videoder.models.response.account2.AccountInfoResponse;
import free.tube.premium.videoder.models.response.explore.ExResponse;
import free.tube.premium.videoder.models.response.playlists.addplaylist.AddToPlaylistResponse;
import free.tube.premium.videoder.models.response.playlists.getplaylist.GetAddToPlaylistsResponse;
import free.tube.premium.videoder.models.response.subscriptions.SubscriptionsResponse;

import io.nortaria.vancedtube.fragments.discover.model.VideoListResponse;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's calls to YouTube's youtubei endpoints (relative to https://www.youtube.com/) and to
 * the YouTube Data API. Account calls need the sign-in cookies.
 */
public interface RestApi {
    /**
     * Parsed straight into AccountResponse by the converter.
     */
    @POST("youtubei/v1/account/account_menu")
    Single<AccountResponse> getAccount(@Body AccountRequest request);

    /**
     * Four methods share this browse path; the request body alone picks the page returned, so each
     * pairs with its own request and response type.
     */
    @POST("youtubei/v1/browse")
    Single<AccountInfoResponse> getAccountOverview(@Body AccountInfoRequest request);

    /**
     * Raw body; the caller reads the channel page itself.
     */
    @POST("youtubei/v1/browse")
    Single<ResponseBody> getChannelInfo(@Body ChannelInfoRequest request);

    /**
     * A non-2xx reply arrives as the Single's error, an HttpException from the RxJava adapter,
     * rather than as a body.
     */
    @POST("youtubei/v1/subscription/subscribe")
    Single<ResponseBody> subscribe(@Body SubscribeRequest request);

    /**
     * Mirrors subscribe, using its own request type.
     */
    @POST("youtubei/v1/subscription/unsubscribe")
    Single<ResponseBody> unsubscribe(@Body UnsubscribeRequest request);

    /**
     * Subscriptions come from the guide path, not from browse.
     */
    @POST("youtubei/v1/guide")
    Single<SubscriptionsResponse> subscriptions(@Body SubscriptionsRequest request);

    @POST("youtubei/v1/browse")
    Single<ExResponse> explore(@Body ExploreRequest request);

    /**
     * Raw body, like getChannelInfo, for the caller to parse.
     */
    @POST("youtubei/v1/browse")
    Single<ResponseBody> getPlaylistInfo(@Body PlaylistInfoRequest request);

    /**
     * Parsed into the typed response listing the playlists offered for adding.
     */
    @POST("youtubei/v1/playlist/get_add_to_playlist")
    Single<GetAddToPlaylistsResponse> getAddToPlaylists(@Body GetAddToPlaylistsRequest request);

    @POST("youtubei/v1/playlist/create")
    Single<ResponseBody> createNewPlaylist(@Body CreateNewPlaylistRequest request);

    /**
     * Adding to a playlist goes through the browse edit_playlist path and returns a typed
     * response.
     */
    @POST("youtubei/v1/browse/edit_playlist")
    Single<AddToPlaylistResponse> addToPlaylist(@Body AddToPlaylistRequest request);

    @POST("youtubei/v1/playlist/delete")
    Single<ResponseBody> deleteOwnPlaylist(@Body DeletePlaylistRequest request);

    /** Saves another channel's playlist to the library. */
    @POST("youtubei/v1/like/like")
    Single<ResponseBody> savePlaylist(@Body PlaylistRequest request);

    /**
     * Undoes savePlaylist and takes the same request type.
     */
    @POST("youtubei/v1/like/removelike")
    Single<ResponseBody> removePlaylist(@Body PlaylistRequest request);

    @POST("youtubei/v1/reel/reel_item_watch")
    Single<ResponseBody> reelItemWatch(@Body ReelItemWatchRequest request);

    /**
     * Raw body; success or failure shows in whether the Single emits or errors.
     */
    @POST("youtubei/v1/history/clear")
    Single<ResponseBody> clearWatchHistory(@Body WatchHistoryRequest request);

    /** The most popular videos of a category. */
    @GET("https://www.googleapis.com/youtube/v3/videos?part=snippet&chart=mostPopular")
    Single<VideoListResponse> getCategoryVideos(@Query("key") String key, @Query("regionCode") String regionCode,
                                                @Query("hl") String hl, @Query("videoCategoryId") int categoryId,
                                                @Query("maxResults") int maxResults);
}
