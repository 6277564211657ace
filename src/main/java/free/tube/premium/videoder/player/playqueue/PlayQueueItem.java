package free.tube.premium.videoder.player.playqueue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import free.tube.premium.videoder.util.ExtractorHelper;

import io.reactivex.Single;

import java.io.Serializable;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * One entry of a play queue: what is needed to list it and to load its stream, plus the position
 * to resume at (RECOVERY_UNSET when it starts from the beginning).
 */
public class PlayQueueItem implements Serializable {
    public static final long RECOVERY_UNSET = Long.MIN_VALUE;

    @NonNull private final String title;
    @NonNull private final String url;
    private final int serviceId;
    private final long duration;
    @NonNull private final String uploader;
    @Nullable private final String uploaderUrl;
    @Nullable private final StreamType streamType;

    private long recoveryPosition = RECOVERY_UNSET;
    // An info already loaded (e.g. by the detail screen) is used as is; it does not travel with a
    // serialized queue, which loads it again through the cache.
    @Nullable private transient StreamInfo info;

    public PlayQueueItem(@NonNull final StreamInfo info) {
        this(info.getName(), info.getUrl(), info.getServiceId(), info.getDuration(),
                info.getUploaderName(), info.getUploaderUrl(), info.getStreamType());
        this.info = info;
    }

    public PlayQueueItem(@NonNull final StreamInfoItem item) {
        this(item.getName(), item.getUrl(), item.getServiceId(), item.getDuration(),
                item.getUploaderName(), item.getUploaderUrl(), item.getStreamType());
    }

    private PlayQueueItem(@Nullable final String name, @Nullable final String url,
                          final int serviceId, final long duration,
                          @Nullable final String uploader, @Nullable final String uploaderUrl,
                          @Nullable final StreamType streamType) {
        this.title = name != null ? name : "";
        this.url = url != null ? url : "";
        this.serviceId = serviceId;
        this.duration = duration;
        this.uploader = uploader != null ? uploader : "";
        this.uploaderUrl = uploaderUrl;
        this.streamType = streamType;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public int getServiceId() {
        return serviceId;
    }

    public long getDuration() {
        return duration;
    }

    @NonNull
    public String getUploader() {
        return uploader;
    }

    @Nullable
    public String getUploaderUrl() {
        return uploaderUrl;
    }

    @Nullable
    public StreamType getStreamType() {
        return streamType;
    }

    public long getRecoveryPosition() {
        return recoveryPosition;
    }

    public void setRecoveryPosition(final long recoveryPosition) {
        this.recoveryPosition = recoveryPosition;
    }

    /**
     * The stream's info: the one this item was built with, else loaded through the app's cache.
     */
    @NonNull
    public Single<StreamInfo> getStream() {
        final StreamInfo loaded = info;
        if (loaded != null) {
            return Single.just(loaded);
        }
        return ExtractorHelper.getStreamInfo(serviceId, url, false)
                .doOnSuccess(streamInfo -> info = streamInfo);
    }
}
