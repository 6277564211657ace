package free.tube.premium.videoder.database.stream;

import free.tube.premium.videoder.database.LocalItem;

import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * One watched stream with its history folded into one row: the newest access, the summed watch
 * count and the viewed state of the newest history row.
 */
public class StreamStatisticsEntry implements LocalItem {
    /** viewed of a row that was opened (markAsWatched). */
    public static final long VIEWED = 1L;
    /** viewed of a row removed from the notifications list (hideFromNotifications). */
    public static final long HIDDEN = 2L;

    public final int serviceId;
    public final String url;
    public final String title;
    public final StreamType streamType;
    public final long duration;
    public final String uploader;
    public final String uploaderId;
    public final String thumbnailUrl;
    public final String uploaderThumbnailUrl;
    public final long streamId;
    public final OffsetDateTime latestAccessDate;
    public final long viewed;
    public final boolean hidden;
    public long watchCount;
    /** Set when the saved playback position reaches the end of the stream. */
    public boolean finished;

    public StreamStatisticsEntry(final int serviceId, final String url, final String title,
                                 final StreamType streamType, final long duration,
                                 final String uploader, final String uploaderId,
                                 final String thumbnailUrl, final String uploaderThumbnailUrl,
                                 final long streamId, final OffsetDateTime latestAccessDate,
                                 final long viewed) {
        this.serviceId = serviceId;
        this.url = url;
        this.title = title;
        this.streamType = streamType;
        this.duration = duration;
        this.uploader = uploader;
        this.uploaderId = uploaderId;
        this.thumbnailUrl = thumbnailUrl;
        this.uploaderThumbnailUrl = uploaderThumbnailUrl;
        this.streamId = streamId;
        this.latestAccessDate = latestAccessDate;
        this.viewed = viewed;
        this.hidden = viewed == HIDDEN;
    }

    /**
     * The newest access in epoch milliseconds. For entries the notification worker stored this is
     * the upload date of the video.
     */
    public long getPublishedEpoch() {
        return latestAccessDate == null ? 0L : latestAccessDate.toInstant().toEpochMilli();
    }

    public StreamInfoItem toStreamInfoItem() {
        final StreamInfoItem item = new StreamInfoItem(serviceId, url, title, streamType);
        item.setDuration(duration);
        item.setUploaderName(uploader);
        // The channel url the uploader id was taken from, so recording a watch of the item keeps it.
        item.setUploaderUrl(uploaderId == null || uploaderId.isEmpty() ? ""
                : "https://www.youtube.com/channel/" + uploaderId);
        item.setThumbnails(imagesOf(thumbnailUrl));
        item.setUploaderAvatars(imagesOf(uploaderThumbnailUrl));
        return item;
    }

    private static List<Image> imagesOf(final String url) {
        if (url == null || url.isEmpty()) return Collections.emptyList();
        return Collections.singletonList(
                new Image(url, Image.HEIGHT_UNKNOWN, Image.WIDTH_UNKNOWN, Image.ResolutionLevel.UNKNOWN));
    }

    @Override
    public LocalItemType getLocalItemType() {
        return LocalItemType.STATISTIC_STREAM_ITEM;
    }
}
