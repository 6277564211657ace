// Stands in for the extractor library's org.schabi.newpipe.extractor.comments.CommentsInfoItemsCollector.
package org.schabi.newpipe.extractor.comments;

import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class CommentsInfoItemsCollector
        extends InfoItemsCollector<CommentsInfoItem, CommentsInfoItemExtractor> {

    public CommentsInfoItemsCollector(final int serviceId) {
        super(serviceId);
    }

    @Override
    public CommentsInfoItem extract(final CommentsInfoItemExtractor extractor) throws ParsingException {
        final CommentsInfoItem item = new CommentsInfoItem(getServiceId(), extractor.getUrl(),
                extractor.getName());
        try {
            item.setCommentId(extractor.getCommentId());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setCommentText(extractor.getCommentText());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploaderName(extractor.getUploaderName());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploaderAvatars(extractor.getUploaderAvatars());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploaderUrl(extractor.getUploaderUrl());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploaderVerified(extractor.isUploaderVerified());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setTextualUploadDate(extractor.getTextualUploadDate());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploadDate(extractor.getUploadDate());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setLikeCount(extractor.getLikeCount());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setTextualLikeCount(extractor.getTextualLikeCount());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setThumbnails(extractor.getThumbnails());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setHeartedByUploader(extractor.isHeartedByUploader());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setPinned(extractor.isPinned());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setReplyCount(extractor.getReplyCount());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setReplies(extractor.getReplies());
        } catch (final Exception e) {
            addError(e);
        }
        return item;
    }
}
