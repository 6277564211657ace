/*
 * Fetches a channel's videos through the YouTube browse endpoint and turns the JSON into pages of
 * stream items. onFetchPage must run first: it posts the channel id and stores the reply in
 * browseResponse, which getInitialPage and getName then read. getInitialPage finds the selected
 * tab and hands its rich grid contents to collectStreamsFrom. getNextPageFrom then turns the
 * continuation that comes back into the next Page. getPage posts that Page's body back to browse,
 * reads the appended items the same way and chains the next Page, ending when no continuation
 * remains.
 */
package free.tube.premium.videoder.fragments.channel.videos;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.retrofit.ExtractorUtils;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class ChannelVideoExtractor extends ListExtractor<StreamInfoItem> {
	/**
	 * Reply to the first browse request; it stays null until onFetchPage has run, so
	 * getInitialPage or getName called earlier would throw a NullPointerException on it.
	 */
	public JsonObject browseResponse;

	public ChannelVideoExtractor(StreamingService service, LinkHandler linkHandler) {
		super(service, linkHandler);
	}

	/**
	 * Commits every video of the given items to the collector and returns the
	 * continuation item, or null if there is none.
	 */
	public static JsonObject collectStreamsFrom(StreamInfoItemsCollector collector,
	                                            JsonArray videos, TimeAgoParser timeAgoParser) {
		// The reset comes first so the collector holds only this batch. Items whose wrapper key
		// matches none of the three branches are skipped, and if several continuation entries
		// appear the last one wins. Example: [gridVideoRenderer, richItemRenderer,
		// continuationItemRenderer] commits two items and returns the third entry's renderer.
		collector.reset();
		JsonObject continuation = null;
		for (Object item : videos) {
			JsonObject video = (JsonObject) item;
			if (video.has("gridVideoRenderer")) {
				JsonObject gridVideoRenderer = video.getObject("gridVideoRenderer");
				collector.commit(new YoutubeStreamInfoItemExtractor(gridVideoRenderer, timeAgoParser));
			} else if (video.has("richItemRenderer")) {
				JsonObject richItemRenderer = video.getObject("richItemRenderer");
				// Rich items nest the video one level deeper, under content.videoRenderer, so both
				// layouts reach the same extractor.
				JsonObject itemsVideoRenderer = richItemRenderer.getObject("content").getObject("videoRenderer");
				collector.commit(new YoutubeStreamInfoItemExtractor(itemsVideoRenderer, timeAgoParser));
			} else if (video.has("continuationItemRenderer")) {
				continuation = video.getObject("continuationItemRenderer");
			}
		}

		return continuation;
	}

	@Override
	public final InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
		StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
		TimeAgoParser timeAgoParser = getTimeAgoParser();

		// Only a tab that is marked selected and also carries content qualifies; the first match
		// is taken, and if there is none, unableToFindVideosTab supplies the exception.
		Optional<JsonObject> content = browseResponse.getObject("contents")
				.getObject("twoColumnBrowseResultsRenderer").getArray("tabs").stream()
				.filter(JsonObject.class::isInstance)
				.map(JsonObject.class::cast)
				.map(tab -> tab.getObject("tabRenderer"))
				.filter(tabRenderer -> tabRenderer.getBoolean("selected"))
				.filter(tabRenderer -> tabRenderer.has("content"))
				.findFirst();
		JsonObject videoTab = content
				.orElseThrow(ChannelVideoExtractor::unableToFindVideosTab);

		Page nextPage = null;
		JsonObject richGridRenderer = videoTab.getObject("content");
		if (richGridRenderer != null) {
			JsonArray videos = richGridRenderer.getObject("richGridRenderer").getArray("contents");
			// A null continuation gives a null next page, which marks the list as having nothing
			// more to load.
			nextPage = getNextPageFrom(collectStreamsFrom(collector, videos, timeAgoParser));
		}

		return new InfoItemsPage<>(collector, nextPage);
	}

	@Override
	public final String getName() throws ParsingException {
		String name = null;

		// The three header kinds are tried in order and the first one present decides the key:
		// title for the first two, pageTitle for pageHeaderRenderer.
		JsonObject metadata = browseResponse.getObject("header");

		if (metadata.has("feedTabbedHeaderRenderer")) {
			name = YoutubeParsingHelper.getTextAtKey(metadata.getObject("feedTabbedHeaderRenderer"), "title");
		} else if (metadata.has("c4TabbedHeaderRenderer")) {
			name = YoutubeParsingHelper.getTextAtKey(metadata.getObject("c4TabbedHeaderRenderer"), "title");
		} else if (metadata.has("pageHeaderRenderer")) {
			name = YoutubeParsingHelper.getTextAtKey(metadata.getObject("pageHeaderRenderer"), "pageTitle");
		}

		// A header of none of these kinds, or an empty title, ends in a ParsingException rather
		// than a null name.
		if (!Utils.isNullOrEmpty(name)) {
			return name;
		} else {
			throw new ParsingException("Could not get videos title");
		}
	}

	public final Page getNextPageFrom(JsonObject continuation) throws IOException, ExtractionException {
		// Null or empty input yields null, which the callers pass on as "no next page".
		if (Utils.isNullOrEmpty(continuation)) {
			return null;
		}

		String token = continuation.getObject("continuationEndpoint").getObject("continuationCommand")
				.getString("token");
		// The body carries the desktop client context with the token as continuation, so token abc
		// becomes "continuation":"abc". The Page keeps these bytes so getPage can post them
		// unchanged.
		byte[] body = JsonWriter.string(ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(), service.getContentCountry())
				.value("continuation", token).done())
				.getBytes(StandardCharsets.UTF_8);

		return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", body);
	}

	@Override
	public final InfoItemsPage<StreamInfoItem> getPage(Page page) throws IOException, ExtractionException {
		final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
		final TimeAgoParser timeAgoParser = getTimeAgoParser();

		byte[] body = page.getBody();
		// Only the body of the Page is used here; its URL is not read, and the request goes to
		// browse again.
		JsonObject ajaxJson = YoutubeParsingHelper.getJsonPostResponse("browse", body, service.getLocalization());

		// Continuations arrive under the first onResponseReceivedActions entry as
		// appendContinuationItemsAction, not under the tab layout used for the first page.
		JsonObject continuation = collectStreamsFrom(collector, ajaxJson.getArray("onResponseReceivedActions").getObject(0)
						.getObject("appendContinuationItemsAction").getArray("continuationItems"), timeAgoParser);

		return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
	}

	@Override
	public final void onFetchPage(Downloader downloader) throws IOException, ExtractionException {

		// Builds the first browse request from the channel id taken from the original URL plus a
		// fixed params value, and stores the parsed reply for the other methods.
		byte[] body = JsonWriter.string(ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(), service.getContentCountry())
				.value("browseId", AppUtils.getChannelId(linkHandler.getOriginalUrl()))
				.value("params", "EgZ2aWRlb3PyBgQKAjoA")
				.done())
				.getBytes(StandardCharsets.UTF_8);

		browseResponse = YoutubeParsingHelper.getJsonPostResponse("browse", body, service.getLocalization());
	}

	private static ParsingException unableToFindVideosTab() {
		return new ParsingException("Could not find Videos tab");
	}
}
