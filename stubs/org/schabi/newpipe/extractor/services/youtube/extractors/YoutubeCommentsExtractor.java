// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeCommentsExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.body;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getJsonPostResponse;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.prepareDesktopJsonBuilder;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.io.IOException;

import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.comments.CommentsExtractor;
import org.schabi.newpipe.extractor.comments.CommentsInfoItem;
import org.schabi.newpipe.extractor.comments.CommentsInfoItemsCollector;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * A video's comments. Fetch: POST youtubei/v1/next with {@code {"context", "videoId": id}}; the
 * comments token is at {@code contents.twoColumnWatchNextResults.results.results.contents[]
 * .itemSectionRenderer} whose {@code sectionIdentifier} is "comment-item-section":
 * {@code .contents[0].continuationItemRenderer.continuationEndpoint.continuationCommand.token}
 * (no such section: comments disabled). Every page: POST youtubei/v1/next with
 * {@code {"context", "continuation": token}}, reading {@code onResponseReceivedEndpoints[]}, each
 * {@code reloadContinuationItemsCommand.continuationItems[]} or
 * {@code appendContinuationItemsAction.continuationItems[]}, whose entries are
 * {@code commentThreadRenderer.comment.commentRenderer} (see YoutubeCommentsInfoItemExtractor),
 * {@code commentsHeaderRenderer.countText} (text "1,234 Comments") or
 * {@code continuationItemRenderer} (next page's token, also under
 * {@code button.buttonRenderer.command.continuationCommand.token}).
 */
public class YoutubeCommentsExtractor extends CommentsExtractor {
    private String firstToken;
    private int commentsCount = -1;

    public YoutubeCommentsExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        final JsonObject next = getJsonPostResponse("next", body(prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry()).value("videoId", getId())),
                getExtractorLocalization());
        for (final Object o : arr(next,
                "contents.twoColumnWatchNextResults.results.results.contents")) {
            final JsonObject section = obj(o, "itemSectionRenderer");
            if ("comment-item-section".equals(section.getString("sectionIdentifier"))) {
                firstToken = YoutubeParsingHelper.getContinuationToken(obj(section,
                        "contents.0.continuationItemRenderer"));
            }
        }
    }

    @Override
    public boolean isCommentsDisabled() {
        return firstToken == null;
    }

    @Override
    public int getCommentsCount() {
        return commentsCount;
    }

    @Override
    public InfoItemsPage<CommentsInfoItem> getInitialPage() throws IOException, ExtractionException {
        assertPageFetched();
        if (firstToken == null) {
            return InfoItemsPage.emptyPage();
        }
        return getPage(pageOf(firstToken));
    }

    private Page pageOf(final String token) {
        return new Page(YoutubeParsingHelper.YOUTUBEI_V1_URL + "next?"
                + YoutubeParsingHelper.DISABLE_PRETTY_PRINT_PARAMETER, token,
                body(prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry())
                        .value("continuation", token)));
    }

    @Override
    public InfoItemsPage<CommentsInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        if (page == null || page.getBody() == null) {
            throw new IllegalArgumentException("Page doesn't contain a continuation body");
        }
        final JsonObject response = getJsonPostResponse("next", page.getBody(), getExtractorLocalization());
        final CommentsInfoItemsCollector collector = new CommentsInfoItemsCollector(getServiceId());
        String token = null;
        for (final Object e : arr(response, "onResponseReceivedEndpoints")) {
            final JsonObject endpoint = (JsonObject) e;
            final JsonArray items = endpoint.has("reloadContinuationItemsCommand")
                    ? arr(endpoint, "reloadContinuationItemsCommand.continuationItems")
                    : arr(endpoint, "appendContinuationItemsAction.continuationItems");
            for (final Object o : items) {
                final JsonObject item = (JsonObject) o;
                // Only the commentThreadRenderer.comment.commentRenderer shape becomes a comment
                // in this stub. The library's extractor also builds comments from the newer
                // view-model entries, whose data sits in the response's framework updates.
                if (item.has("commentThreadRenderer")) {
                    collector.commit(new YoutubeCommentsInfoItemExtractor(obj(item,
                            "commentThreadRenderer.comment.commentRenderer"), getUrl(), getTimeAgoParser()));
                } else if (item.has("commentsHeaderRenderer")) {
                    final String count = getTextFromObject(obj(item,
                            "commentsHeaderRenderer.countText"));
                    if (!Utils.isNullOrEmpty(count)) {
                        commentsCount = (int) Utils.mixedNumberWordToLong(count);
                    }
                } else if (item.has("continuationItemRenderer")) {
                    token = YoutubeParsingHelper.getContinuationToken(obj(item,
                            "continuationItemRenderer"));
                }
            }
        }
        return new InfoItemsPage<>(collector, token == null ? null : pageOf(token));
    }
}
