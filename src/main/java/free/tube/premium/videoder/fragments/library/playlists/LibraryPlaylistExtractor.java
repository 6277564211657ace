/*
 * Loads the playlists shown in the library feed and turns them into playlist items, one page at a
 * time. onFetchPage posts a browse request for the "FEplaylist_aggregation" feed and stores the
 * reply in browseResponse. getInitialPage then reads that stored reply, so onFetchPage must run
 * first. collectStreamsFrom fills the collector and hands back any continuation renderer.
 * getNextPageFrom turns that renderer into a Page whose POST body carries the continuation token,
 * and getPage posts that body to fetch the following batch.
 */
package free.tube.premium.videoder.fragments.library.playlists;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.retrofit.ExtractorUtils;
import free.tube.premium.videoder.util.Constants;

import io.nortaria.vanced.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemsCollector;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixOrPlaylistLockupInfoItemExtractor;
import org.schabi.newpipe.extractor.utils.Utils;

public class LibraryPlaylistExtractor extends ListExtractor<PlaylistInfoItem> {
    /**
     * Holds the raw reply from onFetchPage and stays null until that call; getInitialPage
     * dereferences it directly.
     */
    public JsonObject browseResponse;

    public LibraryPlaylistExtractor(StreamingService service, LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public InfoItemsPage<PlaylistInfoItem> getInitialPage() throws IOException, ExtractionException {
        PlaylistInfoItemsCollector collector = new PlaylistInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        // Uses the first selected tab that has content. If no tab matches, a RuntimeException is
        // thrown instead of returning an empty page.
        JsonObject sectionContents = browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .stream()
                .filter(Objects::nonNull)
                .map(JsonObject.class::cast)
                .map(tabRenderer -> tabRenderer.getObject("tabRenderer"))
                .filter(tabRenderer -> tabRenderer.has("content"))
                .filter(tabRenderer -> tabRenderer.getBoolean("selected"))
                .findFirst().orElseThrow(RuntimeException::new)
                .getObject("content");
        // Both early returns give an empty page with a null next page, which tells the caller
        // there is nothing more to load.
        if(sectionContents == null){
            return new InfoItemsPage<>(collector, null);
        }
        JsonArray contents = sectionContents.getObject("richGridRenderer").getArray("contents");
        if(contents==null || contents.isEmpty()) {
            return new InfoItemsPage<>(collector, null);
        }
        // collectStreamsFrom returns null when the grid has no continuation entry, and
        // getNextPageFrom then yields a null next page.
        JsonObject continuationItemRenderer = collectStreamsFrom(collector, contents);
        return new InfoItemsPage<>(collector, getNextPageFrom(continuationItemRenderer));
    }

    @Override
    public String getName() {
        // The name comes from app resources, so App.applicationContext must already be set when
        // this runs.
        return App.applicationContext.getString(R.string.playlists);
    }

    @Nullable
    public Page getNextPageFrom(final JsonObject continuationItemRenderer)
            throws IOException, ExtractionException {
        // A null or empty renderer means this was the last batch, so no Page is built.
        if (Utils.isNullOrEmpty(continuationItemRenderer)) {
            return null;
        }

        // If the command has no token, null is written into the body as the continuation value.
        String token = continuationItemRenderer
                .getObject("continuationEndpoint")
                .getObject("continuationCommand")
                .getString("token", null);

        StreamingService service = getService();

        // The body is built the same way as in onFetchPage, but it carries a continuation token
        // instead of a browseId.
        JsonBuilder jsonBody = ExtractorUtils.prepareDesktopJsonBuilder(
                service.getLocalization(),
                service.getContentCountry());
        jsonBody.value("continuation", token);

        byte[] body = JsonWriter.string(jsonBody.done())
                .getBytes(StandardCharsets.UTF_8);
        // getPage sends only this body to the "browse" endpoint, so the URL stored here does not
        // affect the request.
        return new Page("https://www.youtube.com/youtubei/v1/browse?key="+ ExtractorUtils.getKey()+"&prettyPrint=false", null, null, null, body);
    }

    @Override
    public InfoItemsPage<PlaylistInfoItem> getPage(Page page) throws IOException, ExtractionException {
        PlaylistInfoItemsCollector collector = new PlaylistInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        // The page body is posted as-is, together with the service's current localization.
        JsonObject ajaxJson = ExtractorUtils.getJsonPostResponse("browse", page.getBody(), getService().getLocalization());

        // Continuation replies keep their items under the first onResponseReceivedActions entry,
        // not under richGridRenderer as the first reply does.
        JsonArray sectionList = ajaxJson.getArray("onResponseReceivedActions")
                .getObject(0).getObject("appendContinuationItemsAction").getArray("continuationItems");

        JsonObject continuationItemRenderer = collectStreamsFrom(collector, sectionList);
        return new InfoItemsPage<>(collector, getNextPageFrom(continuationItemRenderer));
    }

    // Skips the built-in "LL" (and, for lockups, "WL") lists; returns the continuation renderer, if any.
    public static JsonObject collectStreamsFrom(PlaylistInfoItemsCollector collector, JsonArray videos) {
        // Resetting means each returned page holds only the items from this array, even when the
        // caller reuses a collector.
        collector.reset();

        // If the array holds several continuation entries, the last one wins; if it holds none,
        // null is returned.
        JsonObject continuationItemRenderer = null;
        for (final Object input : videos) {
            // Every element is cast to JsonObject, so an array holding any other value type throws
            // ClassCastException.
            JsonObject object = (JsonObject)input;
            if (object.has("gridPlaylistRenderer") && !object.getObject("gridPlaylistRenderer").getString("playlistId", null).equals("LL")){
                collector.commit(new LibraryPlaylistInfoItemExtractor(object.getObject("gridPlaylistRenderer")));
            } else if(object.has("richItemRenderer")) {
                // Here the lockup is nested one level deeper, under richItemRenderer.content, than
                // a bare lockupViewModel entry.
                JsonObject content = object.getObject("richItemRenderer").getObject("content").getObject("lockupViewModel");
                if ("LOCKUP_CONTENT_TYPE_PLAYLIST".equals(content.getString("contentType", null)) && !content.getString("contentId", null).equals("WL") && !content.getString("contentId", null).equals("LL")) {
                    collector.commit(new YoutubeMixOrPlaylistLockupInfoItemExtractor(content));
                }
            } else if(object.has("lockupViewModel")) {
                JsonObject content =object.getObject("lockupViewModel");
                // Bare lockups are kept only when they are playlists whose contentId is neither
                // "WL" nor "LL".
                if ("LOCKUP_CONTENT_TYPE_PLAYLIST".equals(content.getString("contentType", null)) && !"WL".equals(content.getString("contentId", null)) && !"LL".equals(content.getString("contentId", null))) {
                    collector.commit(new YoutubeMixOrPlaylistLockupInfoItemExtractor(content));
                }
            } else if (object.has("continuationItemRenderer")) {
                // Continuation entries add no item; they only mark where the next batch starts.
                continuationItemRenderer = object.getObject("continuationItemRenderer");
            }
        }
        return continuationItemRenderer;
    }

    @Override
    public void onFetchPage(@Nonnull Downloader downloader)
            throws IOException, ExtractionException {
        StreamingService service = getService();
        Localization localization = service.getLocalization();

        JsonBuilder jsonBody = ExtractorUtils.prepareDesktopJsonBuilder(
                localization,
                service.getContentCountry());
        // This browseId selects the playlist aggregation feed that getInitialPage parses.
        jsonBody.value("browseId", "FEplaylist_aggregation");

        byte[] body = JsonWriter.string(jsonBody.done())
                .getBytes(StandardCharsets.UTF_8);

        // The reply is cached for getInitialPage rather than parsed here.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", body, localization);
    }
}
