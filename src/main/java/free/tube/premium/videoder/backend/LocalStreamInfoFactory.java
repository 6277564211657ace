/*
 * Builds playable stream info for a downloaded mission, keyed by a local URL made from the
 * mission's timestamp. localUrl creates that URL and isLocalUrl recognizes it. getStreamInfo
 * defers loadStreamInfo into a Single. That call parses the timestamp, scans the finished-mission
 * store for a matching mission and passes it to fromMission. fromMission fills a StreamInfo with
 * one progressive MPEG-4 stream pointing at the stored file's URI and empty lists for every other
 * kind of content.
 */
package free.tube.premium.videoder.backend;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.download.database.FinishedMissionStore;
import free.tube.premium.videoder.download.helper.FinishedMission;
import free.tube.premium.videoder.download.helper.Mission;
import free.tube.premium.videoder.streams.io.StoredFileHelper;
import free.tube.premium.videoder.util.ServiceHelper;

import io.nortaria.vanced.R;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.Image.ResolutionLevel;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Resolves {@code local://<timestamp>} URLs of downloaded missions into {@link StreamInfo}
 * objects that play the file from storage.
 */
public final class LocalStreamInfoFactory {

    /**
     * Prefix both added by localUrl and stripped by loadMissionStream; whatever follows it must
     * parse as a decimal long.
     */
    public static final String LOCAL_SCHEME = "local://";

    private static final int SERVICE_ID = ServiceHelper.DEFAULT_SERVICE_ID;

    private LocalStreamInfoFactory() { }

    public static boolean isLocalUrl(@Nullable final String url) {
        return url != null && url.startsWith(LOCAL_SCHEME);
    }

    @NonNull
    public static String localUrl(@NonNull final Mission mission) {
        return LOCAL_SCHEME + mission.timestamp;
    }

    @NonNull
    public static Single<StreamInfo> getStreamInfo(@NonNull final String localUrl) {
        // The store is not read until subscription, and anything thrown by the callable becomes
        // the Single's error.
        return Single.fromCallable(() -> loadStreamInfo(localUrl));
    }

    @NonNull
    private static StreamInfo loadMissionStream(@NonNull final String localUrl) throws Exception {
        // Assumes the prefix is present, as isLocalUrl checks; a shorter string or a non-numeric
        // remainder throws here.
        final long timestamp = Long.parseLong(localUrl.substring(LOCAL_SCHEME.length()));
        // The whole store is read on each call, and the scan stops at the first match, so
        // duplicate timestamps resolve to the earliest mission in list order.
        final List<FinishedMission> missions = new FinishedMissionStore(App.instance)
                .loadFinishedMissions();
        Mission mission = null;
        for (final FinishedMission candidate : missions) {
            if (candidate.timestamp == timestamp) {
                mission = candidate;
                break;
            }
        }
        if (mission == null) {
            throw new IllegalStateException("No downloaded mission for " + localUrl);
        }
        return fromMission(mission);
    }

    /**
     * Loads the stream info for a local URL, rethrowing checked exceptions unchanged.
     */
    public static StreamInfo loadStreamInfo(String localUrl) {
        try {
            return loadMissionStream(localUrl);
        } catch (Throwable thrown) {
            // Lets checked exceptions leave this non-throwing signature without being wrapped in
            // another exception type.
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static StreamInfo fromMission(@NonNull final Mission mission) {
        final StoredFileHelper storage = mission.storage;
        final String url = localUrl(mission);

        // Title falls back from the mission title, to the stored file's name, to the local URL.
        final String title = mission.title != null && !mission.title.isEmpty()
                ? mission.title
                : (storage != null ? storage.getName() : url);
        final String uploaderName = mission.source != null && !mission.source.isEmpty()
                ? mission.source
                : url;

        // The local URL is passed both as the stream's URL and as its id, so it is the key other
        // code uses for this item.
        final StreamInfo info = new StreamInfo(
                SERVICE_ID,
                url,
                uploaderName,
                StreamType.VIDEO_STREAM,
                url,
                title,
                0);

        // Width and height of -1, together with ResolutionLevel.UNKNOWN, leave the thumbnail's
        // size unspecified.
        if (mission.thumbnailPath != null && !mission.thumbnailPath.isEmpty()) {
            info.setThumbnails(java.util.Collections.singletonList(
                    new Image(mission.thumbnailPath,
                            -1,
                            -1,
                            ResolutionLevel.UNKNOWN)));
        } else {
            info.setThumbnails(Collections.EMPTY_LIST);
        }
        // Every local item shows the app name as its uploader, replacing the name given to the
        // constructor.
        info.setUploaderName(App.instance.getString(R.string.app_name));
        // This one immutable empty list is shared by several setters, so nothing may add to them;
        // related items get a mutable ArrayList instead.
        final List emptyList = Collections.EMPTY_LIST;
        info.setUploaderAvatars(emptyList);
        info.setAudioStreams(emptyList);
        info.setDescription(new Description("", 3));
        // Without storage the content becomes the empty Uri string, so the stream points at
        // nothing playable.
        final String contentUrl = storage != null
                ? storage.getUri().toString()
                : Uri.EMPTY.toString();
        // The true flag marks the content as a URL. Format and the 720p resolution are fixed and
        // do not depend on the file.
        info.setVideoStreams(Collections.singletonList(new VideoStream.Builder()
                .setId("local")
                .setContent(contentUrl, true)
                .setMediaFormat(MediaFormat.MPEG_4)
                .setDeliveryMethod(DeliveryMethod.PROGRESSIVE_HTTP)
                .setResolution("720p")
                .setIsVideoOnly(false)
                .build()));
        info.setVideoOnlyStreams(emptyList);
        info.setSubtitles(emptyList);
        info.setRelatedItems(new ArrayList<>());
        return info;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast targets an erased type variable, so it never fails and the throwable is
        // rethrown unchanged; the return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
