// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.body;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getJsonPostResponse;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.prepareDesktopJsonBuilder;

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
 * <li>tabs: {@code R.contents.twoColumnBrowseResultsRenderer.tabs[].tabRenderer}: {@code title}
 * (e.g. "Videos") and {@code endpoint.commandMetadata.webCommandMetadata.url} ("/@h/videos"); each
 * becomes a ListLinkHandler (url https://www.youtube.com + that path, id the channel id, content
 * filter the lower-case title)</li>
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
            channelId = resolved.getObject("endpoint").getObject("browseEndpoint").getString("browseId");
            if (Utils.isNullOrEmpty(channelId)) {
                throw new ContentNotAvailableException("This channel doesn't exist.");
            }
        }
        initialData = getJsonPostResponse("browse", body(prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry()).value("browseId", channelId)),
                getExtractorLocalization());
        if (initialData.getObject("metadata").getObject("channelMetadataRenderer").isEmpty()
                && initialData.getObject("header").isEmpty()) {
            throw new ContentNotAvailableException("This channel doesn't exist.");
        }
    }

    private JsonObject metadata() {
        return initialData.getObject("metadata").getObject("channelMetadataRenderer");
    }

    private JsonObject c4Header() {
        return initialData.getObject("header").getObject("c4TabbedHeaderRenderer");
    }

    private JsonObject pageHeader() {
        return initialData.getObject("header").getObject("pageHeaderRenderer").getObject("content")
                .getObject("pageHeaderViewModel");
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
            name = getTextFromObject(c4Header().getObject("title"));
        }
        if (Utils.isNullOrEmpty(name)) {
            name = YoutubeParsingHelper.getTextAtKey(
                    initialData.getObject("header").getObject("pageHeaderRenderer"), "pageTitle");
        }
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get channel name");
        }
        return name;
    }

    @Override
    public List<Image> getAvatars() {
        if (!c4Header().isEmpty()) {
            return getImagesFromThumbnailsArray(c4Header().getObject("avatar").getArray("thumbnails"));
        }
        final JsonArray sources = pageHeader().getObject("image").getObject("decoratedAvatarViewModel")
                .getObject("avatar").getObject("avatarViewModel").getObject("image").getArray("sources");
        return getImagesFromThumbnailsArray(sources.isEmpty()
                ? metadata().getObject("avatar").getArray("thumbnails") : sources);
    }

    @Override
    public List<Image> getBanners() {
        if (!c4Header().isEmpty()) {
            return getImagesFromThumbnailsArray(c4Header().getObject("banner").getArray("thumbnails"));
        }
        return getImagesFromThumbnailsArray(pageHeader().getObject("banner")
                .getObject("imageBannerViewModel").getObject("image").getArray("sources"));
    }

    @Override
    public String getFeedUrl() {
        return metadata().getString("rssUrl", "https://www.youtube.com/feeds/videos.xml?channel_id=" + getId());
    }

    @Override
    public long getSubscriberCount() throws ParsingException {
        String text = getTextFromObject(c4Header().getObject("subscriberCountText"));
        if (Utils.isNullOrEmpty(text)) {
            for (final Object row : pageHeader().getObject("metadata")
                    .getObject("contentMetadataViewModel").getArray("metadataRows")) {
                for (final Object part : ((JsonObject) row).getArray("metadataParts")) {
                    final String content = ((JsonObject) part).getObject("text").getString("content", "");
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
        return YoutubeParsingHelper.isVerified(c4Header().getArray("badges"));
    }

    @Override
    public List<ListLinkHandler> getTabs() {
        final List<ListLinkHandler> tabs = new ArrayList<>();
        for (final Object o : initialData.getObject("contents").getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")) {
            final JsonObject tab = ((JsonObject) o).getObject("tabRenderer");
            final String title = tab.getString("title");
            final String path = tab.getObject("endpoint").getObject("commandMetadata")
                    .getObject("webCommandMetadata").getString("url");
            if (Utils.isNullOrEmpty(title) || Utils.isNullOrEmpty(path)) {
                continue;
            }
            final String url = "https://www.youtube.com" + path;
            tabs.add(new ListLinkHandler(url, url, getId(),
                    Collections.singletonList(title.toLowerCase(Locale.ROOT)), ""));
        }
        return tabs;
    }
}
