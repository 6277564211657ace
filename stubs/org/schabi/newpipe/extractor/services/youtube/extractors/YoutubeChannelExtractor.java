// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.body;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getJsonPostResponse;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.prepareDesktopJsonBuilder;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.str;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelExtractor;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * A channel's page. An id other than "channel/UC…" (a handle, /c/ or /user/ path) is first
 * resolved: POST youtubei/v1/navigation/resolve_url with {@code {"context", "url": channel url}},
 * reading {@code endpoint.browseEndpoint.browseId}. Then POST youtubei/v1/browse with
 * {@code {"context", "browseId": "UC…"}}, reading ({@code R} = the answer):
 * <ul>
 * <li>{@code R.metadata.channelMetadataRenderer}: {@code title, description, externalId,
 * avatar.thumbnails[], rssUrl}</li>
 * <li>header, either {@code R.header.c4TabbedHeaderRenderer}: {@code title},
 * {@code avatar.thumbnails[]}, {@code banner.thumbnails[]}, {@code subscriberCountText} (text
 * "1.2M subscribers"), {@code badges[]} (verified); or {@code R.header.pageHeaderRenderer}:
 * {@code pageTitle}, and under {@code content.pageHeaderViewModel}:
 * {@code image.decoratedAvatarViewModel.avatar.avatarViewModel.image.sources[]},
 * {@code banner.imageBannerViewModel.image.sources[]},
 * {@code metadata.contentMetadataViewModel.metadataRows[].metadataParts[].text.content} (the part
 * containing "subscriber")</li>
 * <li>tabs: {@code R.contents.twoColumnBrowseResultsRenderer.tabs[].tabRenderer.title} (e.g.
 * "Videos"); each becomes a ListLinkHandler (url https://www.youtube.com/channel/ID/videos, id the
 * channel id, content filter the lower-case title)</li>
 * </ul>
 */
public class YoutubeChannelExtractor extends ChannelExtractor {
    private JsonObject initialData;
    private String channelId;

    public YoutubeChannelExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        final String id = super.getId();
        if (id.startsWith("channel/")) {
            channelId = id.substring("channel/".length());
        } else {
            final JsonObject resolved = getJsonPostResponse("navigation/resolve_url",
                    body(prepareDesktopJsonBuilder(getExtractorLocalization(),
                            getExtractorContentCountry()).value("url", "https://www.youtube.com/" + id)),
                    getExtractorLocalization());
            channelId = str(resolved, "endpoint.browseEndpoint.browseId");
            if (Utils.isNullOrEmpty(channelId)) {
                throw new ContentNotAvailableException("This channel doesn't exist.");
            }
        }
        initialData = getJsonPostResponse("browse", body(prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry()).value("browseId", channelId)),
                getExtractorLocalization());
        if (obj(initialData, "metadata.channelMetadataRenderer").isEmpty()
                && obj(initialData, "header").isEmpty()) {
            throw new ContentNotAvailableException("This channel doesn't exist.");
        }
    }

    private JsonObject metadata() {
        return obj(initialData, "metadata.channelMetadataRenderer");
    }

    private JsonObject c4Header() {
        return obj(initialData, "header.c4TabbedHeaderRenderer");
    }

    private JsonObject pageHeader() {
        return obj(initialData, "header.pageHeaderRenderer.content.pageHeaderViewModel");
    }

    @Override
    public String getId() {
        return channelId == null ? linkHandler.getId() : channelId;
    }

    @Override
    public String getUrl() throws ParsingException {
        return channelId == null ? super.getUrl() : "https://www.youtube.com/channel/" + channelId;
    }

    @Override
    public String getName() throws ParsingException {
        assertPageFetched();
        String name = metadata().getString("title");
        if (Utils.isNullOrEmpty(name)) {
            name = getTextFromObject(obj(c4Header(), "title"));
        }
        if (Utils.isNullOrEmpty(name)) {
            name = YoutubeParsingHelper.getTextAtKey(
                    obj(initialData, "header.pageHeaderRenderer"), "pageTitle");
        }
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get channel name");
        }
        return name;
    }

    @Override
    public List<Image> getAvatars() {
        if (!c4Header().isEmpty()) {
            return getImagesFromThumbnailsArray(arr(c4Header(), "avatar.thumbnails"));
        }
        final JsonArray sources = arr(pageHeader(),
                "image.decoratedAvatarViewModel.avatar.avatarViewModel.image.sources");
        return getImagesFromThumbnailsArray(sources.isEmpty()
                ? arr(metadata(), "avatar.thumbnails") : sources);
    }

    @Override
    public List<Image> getBanners() {
        if (!c4Header().isEmpty()) {
            return getImagesFromThumbnailsArray(arr(c4Header(), "banner.thumbnails"));
        }
        return getImagesFromThumbnailsArray(arr(pageHeader(),
                "banner.imageBannerViewModel.image.sources"));
    }

    @Override
    public String getFeedUrl() {
        return metadata().getString("rssUrl", "https://www.youtube.com/feeds/videos.xml?channel_id=" + getId());
    }

    @Override
    public long getSubscriberCount() throws ParsingException {
        String text = getTextFromObject(obj(c4Header(), "subscriberCountText"));
        if (Utils.isNullOrEmpty(text)) {
            for (final Object row : arr(pageHeader(),
                    "metadata.contentMetadataViewModel.metadataRows")) {
                for (final Object part : arr(row, "metadataParts")) {
                    final String content = String.valueOf(str(part, "text.content"));
                    if (content.toLowerCase(Locale.ROOT).contains("subscriber")) {
                        text = content;
                    }
                }
            }
        }
        return Utils.isNullOrEmpty(text) ? UNKNOWN_SUBSCRIBER_COUNT : Utils.mixedNumberWordToLong(text);
    }

    @Override
    public String getDescription() {
        return metadata().getString("description", "");
    }

    @Override
    public boolean isVerified() {
        return YoutubeParsingHelper.isVerified(arr(c4Header(), "badges"));
    }

    @Override
    public List<ListLinkHandler> getTabs() {
        final List<ListLinkHandler> tabs = new ArrayList<>();
        for (final Object o : arr(initialData, "contents.twoColumnBrowseResultsRenderer.tabs")) {
            final JsonObject tab = obj(o, "tabRenderer");
            final String title = tab.getString("title");
            if (Utils.isNullOrEmpty(title)) {
                continue;
            }
            final String name = title.toLowerCase(Locale.ROOT);
            final String url = "https://www.youtube.com/channel/" + getId() + "/" + name;
            tabs.add(new ListLinkHandler(url, url, getId(), Collections.singletonList(name), ""));
        }
        return tabs;
    }
}
