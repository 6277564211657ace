// Stands in for the extractor library's org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeCommentsInfoItemExtractor.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.arr;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.obj;

import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.comments.CommentsInfoItemExtractor;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads a {@code commentRenderer}: {@code commentId}, {@code contentText} (text) → comment,
 * {@code authorText} (text) → uploader name, {@code authorEndpoint.browseEndpoint.browseId} →
 * uploader url, {@code authorThumbnail.thumbnails[]} → avatars,
 * {@code publishedTimeText} (text "2 days ago") → date, {@code voteCount} (text "1.2K", absent
 * for none) → likes, {@code replyCount} (number), {@code pinnedCommentBadge} (present when pinned),
 * {@code actionButtons.commentActionButtonsRenderer.creatorHeart.creatorHeartRenderer.isHearted},
 * {@code authorCommentBadge} (present when the author is verified).
 */
public class YoutubeCommentsInfoItemExtractor implements CommentsInfoItemExtractor {
    private final JsonObject comment;
    private final String url;
    private final TimeAgoParser timeAgoParser;

    public YoutubeCommentsInfoItemExtractor(final JsonObject commentRenderer, final String url,
                                            final TimeAgoParser timeAgoParser) {
        this.comment = commentRenderer;
        this.url = url;
        this.timeAgoParser = timeAgoParser;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public List<Image> getThumbnails() {
        return getUploaderAvatars();
    }

    @Override
    public String getName() throws ParsingException {
        return getUploaderName();
    }

    @Override
    public String getCommentId() throws ParsingException {
        final String id = comment.getString("commentId");
        if (Utils.isNullOrEmpty(id)) {
            throw new ParsingException("Could not get comment id");
        }
        return id;
    }

    @Override
    public Description getCommentText() {
        final String text = getTextFromObject(obj(comment, "contentText"));
        return new Description(text == null ? "" : text, Description.PLAIN_TEXT);
    }

    @Override
    public String getUploaderName() throws ParsingException {
        final String name = getTextFromObject(obj(comment, "authorText"));
        if (name == null) {
            throw new ParsingException("Could not get author name");
        }
        return name;
    }

    @Override
    public List<Image> getUploaderAvatars() {
        return getImagesFromThumbnailsArray(arr(comment, "authorThumbnail.thumbnails"));
    }

    @Override
    public String getUploaderUrl() {
        return YoutubeParsingHelper.getUrlFromNavigationEndpoint(obj(comment, "authorEndpoint"));
    }

    @Override
    public boolean isUploaderVerified() {
        return comment.has("authorCommentBadge");
    }

    @Override
    public String getTextualUploadDate() {
        return getTextFromObject(obj(comment, "publishedTimeText"));
    }

    @Override
    public DateWrapper getUploadDate() throws ParsingException {
        final String text = getTextualUploadDate();
        return timeAgoParser == null || Utils.isNullOrEmpty(text) ? null : timeAgoParser.parse(text);
    }

    @Override
    public int getLikeCount() throws ParsingException {
        final String text = getTextualLikeCount();
        return Utils.isNullOrEmpty(text) ? 0 : (int) Utils.mixedNumberWordToLong(text);
    }

    @Override
    public String getTextualLikeCount() {
        final String text = getTextFromObject(obj(comment, "voteCount"));
        return text == null ? "" : text;
    }

    @Override
    public boolean isHeartedByUploader() {
        return obj(comment,
                "actionButtons.commentActionButtonsRenderer.creatorHeart.creatorHeartRenderer").getBoolean("isHearted");
    }

    @Override
    public boolean isPinned() {
        return comment.has("pinnedCommentBadge");
    }

    @Override
    public int getReplyCount() {
        return comment.getInt("replyCount", 0);
    }
}
