// Stands in for the extractor library's org.schabi.newpipe.extractor.comments.CommentsInfoItemExtractor.
package org.schabi.newpipe.extractor.comments;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.stream.Description;

public interface CommentsInfoItemExtractor extends InfoItemExtractor {
    String getCommentId() throws ParsingException;

    Description getCommentText() throws ParsingException;

    String getUploaderName() throws ParsingException;

    default List<Image> getUploaderAvatars() throws ParsingException {
        return Collections.emptyList();
    }

    String getUploaderUrl() throws ParsingException;

    default boolean isUploaderVerified() throws ParsingException {
        return false;
    }

    String getTextualUploadDate() throws ParsingException;

    DateWrapper getUploadDate() throws ParsingException;

    int getLikeCount() throws ParsingException;

    String getTextualLikeCount() throws ParsingException;

    default boolean isHeartedByUploader() throws ParsingException {
        return false;
    }

    default boolean isPinned() throws ParsingException {
        return false;
    }

    default int getReplyCount() throws ParsingException {
        return -1;
    }

    default Page getReplies() throws ParsingException {
        return null;
    }
}
