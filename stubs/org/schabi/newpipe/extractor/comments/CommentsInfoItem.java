// Stands in for the extractor library's org.schabi.newpipe.extractor.comments.CommentsInfoItem.
package org.schabi.newpipe.extractor.comments;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.stream.Description;

public class CommentsInfoItem extends InfoItem {
    public static final int NO_LIKE_COUNT = -1;

    private String commentId;
    private Description commentText = Description.EMPTY_DESCRIPTION;
    private String uploaderName;
    private List<Image> uploaderAvatars = new ArrayList<>();
    private String uploaderUrl;
    private boolean uploaderVerified;
    private String textualUploadDate;
    private DateWrapper uploadDate;
    private int likeCount = NO_LIKE_COUNT;
    private String textualLikeCount;
    private boolean heartedByUploader;
    private boolean pinned;
    private int replyCount = -1;
    private Page replies;

    public CommentsInfoItem(final int serviceId, final String url, final String name) {
        super(InfoType.COMMENT, serviceId, url, name);
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(final String commentId) {
        this.commentId = commentId;
    }

    public Description getCommentText() {
        return commentText;
    }

    public void setCommentText(final Description commentText) {
        this.commentText = commentText;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(final String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public List<Image> getUploaderAvatars() {
        return uploaderAvatars;
    }

    public void setUploaderAvatars(final List<Image> uploaderAvatars) {
        this.uploaderAvatars = uploaderAvatars;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public void setUploaderUrl(final String uploaderUrl) {
        this.uploaderUrl = uploaderUrl;
    }

    public boolean isUploaderVerified() {
        return uploaderVerified;
    }

    public void setUploaderVerified(final boolean uploaderVerified) {
        this.uploaderVerified = uploaderVerified;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public void setTextualUploadDate(final String textualUploadDate) {
        this.textualUploadDate = textualUploadDate;
    }

    public DateWrapper getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(final DateWrapper uploadDate) {
        this.uploadDate = uploadDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(final int likeCount) {
        this.likeCount = likeCount;
    }

    public String getTextualLikeCount() {
        return textualLikeCount;
    }

    public void setTextualLikeCount(final String textualLikeCount) {
        this.textualLikeCount = textualLikeCount;
    }

    public boolean isHeartedByUploader() {
        return heartedByUploader;
    }

    public void setHeartedByUploader(final boolean heartedByUploader) {
        this.heartedByUploader = heartedByUploader;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(final boolean pinned) {
        this.pinned = pinned;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(final int replyCount) {
        this.replyCount = replyCount;
    }

    public Page getReplies() {
        return replies;
    }

    public void setReplies(final Page replies) {
        this.replies = replies;
    }
}
