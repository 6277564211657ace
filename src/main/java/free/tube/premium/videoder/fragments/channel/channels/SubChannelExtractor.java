/*
 * Lists the channels shown on a YouTube channel's channels tab through NewPipe's ListExtractor
 * contract. onFetchPage posts a browse request and stores the JSON in browseResponse.
 * getInitialPage and getName then read that stored response. Grid entries are turned into channel
 * items by collectStreamsFrom, which is shared by the first page and by continuation pages.
 * getNextPageFrom turns a continuation token into a Page whose POST body getPage sends to fetch
 * the next batch; a null Page ends the paging.
 */
package free.tube.premium.videoder.fragments.channel.channels;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import free.tube.premium.videoder.retrofit.ExtractorUtils;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.Constants;

import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.channel.ChannelInfoItemsCollector;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelInfoItemExtractor;
import org.schabi.newpipe.extractor.utils.Utils;

public class SubChannelExtractor extends ListExtractor<ChannelInfoItem> {
	/**
	 * Null until onFetchPage runs, so getInitialPage and getName must only be called after a
	 * fetch.
	 */
	public JsonObject browseResponse;

	public SubChannelExtractor(StreamingService service, LinkHandler linkHandler) {
		super(service, linkHandler);
	}

	@Override
	public InfoItemsPage<ChannelInfoItem> getInitialPage() {
		Page page = null;
		final ChannelInfoItemsCollector itemsCollector = new ChannelInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

		// Uses the first tab whose tabRenderer is non-empty and has content, and throws
		// IllegalStateException when no tab qualifies.
		final JsonObject content = browseResponse
				.getObject("contents")
				.getObject("twoColumnBrowseResultsRenderer")
				.getArray("tabs")
				.stream()
				.filter(JsonObject.class::isInstance)
				.map(JsonObject.class::cast)
				.map(tab -> tab.getObject("tabRenderer"))
				.filter(tabRenderer -> !tabRenderer.isEmpty())
				.filter(tabRenderer -> tabRenderer.has("content"))
				.findFirst()
				.orElseThrow(() -> new IllegalStateException("Unable to extract channel sub channels"))
				.getObject("content");

		if (content != null) {
			// Only the first section and its first item section are read. The grid's items feed
			// the collector, and any continuation among them becomes the next page.
			final JsonArray contents = content.getObject("sectionListRenderer").getArray("contents")
					.getObject(0).getObject("itemSectionRenderer").getArray("contents")
					.getObject(0).getObject("gridRenderer").getArray("items");
			// With no items, page stays null and an empty page with no next page is returned.
			if (contents != null && !contents.isEmpty()) {
				page = getNextPageFrom(collectStreamsFrom(itemsCollector, contents));
			}
		}
		return new InfoItemsPage<>(itemsCollector, page);
	}
	@Override
	public String getName() throws ParsingException {
        // Three header shapes are tried in order; pageHeaderRenderer stores its text under
        // pageTitle rather than title.
        JsonObject header = browseResponse.getObject("header");
        String title = null;
        if (header.has("feedTabbedHeaderRenderer")) {
            title = YoutubeParsingHelper.getTextAtKey(header.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            title = YoutubeParsingHelper.getTextAtKey(header.getObject("c4TabbedHeaderRenderer"), "title");
        } else if (header.has("pageHeaderRenderer")) {
            title = YoutubeParsingHelper.getTextAtKey(header.getObject("pageHeaderRenderer"), "pageTitle");
        }
        // A missing header, or one that yields no text, ends in a ParsingException instead of a
        // null name.
        if (Utils.isNullOrEmpty(title)) {
            throw new ParsingException("Could not get sub channels title");
        }
        return title;
	}
	public static JsonObject collectStreamsFrom(final ChannelInfoItemsCollector collector, final JsonArray contents) {
		// Resetting first means the collector holds only this batch, so callers must create or
		// reuse it per page.
		collector.reset();
		JsonObject continuation = null;

		for (Object c : contents) {
			// Each entry must be a JSON object, or the cast throws ClassCastException.
			final JsonObject content = (JsonObject) c;

			if (content.has("gridChannelRenderer")) {
				collector.commit(new YoutubeChannelInfoItemExtractor(content.getObject("gridChannelRenderer")));
			} else if (content.has("continuationItemRenderer")) {
				// Entries of any other kind are skipped, and if several continuations appear, the
				// last one wins.
				continuation = content.getObject("continuationItemRenderer");
			}
		}

		return continuation;
	}

	@SneakyThrows
	public Page getNextPageFrom(final JsonObject continuation) {
        // Null or empty continuation returns null, which tells callers there are no more pages.
        if (Utils.isNullOrEmpty(continuation)) {
            return null;
        }
		final String token = continuation.getObject("continuationEndpoint")
				.getObject("continuationCommand")
				.getString("token", null);

		// The body carries the same localization and country as the first request, plus the
		// continuation token.
		final JsonBuilder<JsonObject> builder = ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(), service.getContentCountry());
		builder.value("continuation", token);
		final byte[] body = JsonWriter.string(builder.done()).getBytes(StandardCharsets.UTF_8);
		// Only the URL and body are set. getPage sends the body and does not read this URL.
		return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", null, null, null, body);
	}

	@SneakyThrows
	@Override
	public InfoItemsPage<ChannelInfoItem> getPage(final Page page) {
		final ChannelInfoItemsCollector itemsCollector = new ChannelInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

		// The continuation items are read from the first received action; the next continuation
		// found among them drives the following page.
		final JsonObject ajaxJson = YoutubeParsingHelper.getJsonPostResponse("browse", page.getBody(), service.getLocalization());
		final JsonArray continuation = ajaxJson
				.getArray("onResponseReceivedActions")
				.getObject(0)
				.getObject("appendContinuationItemsAction")
				.getArray("continuationItems");

		final JsonObject continuation2 = collectStreamsFrom(itemsCollector, continuation);

		return new InfoItemsPage<>(itemsCollector, getNextPageFrom(continuation2));
	}

	@SneakyThrows
	@Override
	public void onFetchPage(final Downloader downloader) {

		final JsonBuilder<JsonObject> builder = ExtractorUtils.prepareDesktopJsonBuilder(service.getLocalization(), service.getContentCountry());
		// The channel id is derived from the original URL and combined with a fixed params value,
		// so the response is tied to that one channel.
		builder.value("browseId", AppUtils.getChannelId(linkHandler.getOriginalUrl()));
		builder.value("params", "EghjaGFubmVsc_IGBAoCUgA%3D");

		final byte[] body = JsonWriter.string(builder.done()).getBytes(StandardCharsets.UTF_8);

		browseResponse = ExtractorUtils.getJsonPostResponse("browse", body, service.getLocalization());
	}
}
