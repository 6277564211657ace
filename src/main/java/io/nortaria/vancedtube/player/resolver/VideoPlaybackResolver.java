/*
 * Turns a StreamInfo into one ExoPlayer MediaSource. buildMediaSource first lets resolveStreamInfo
 * supply the whole source. Otherwise it sorts the video streams and lets the injected
 * QualityResolver pick one, by preferredQuality when that is set and by its default otherwise. It
 * adds an audio source only when the picked video has no audio, adds each subtitle with a known
 * MIME type, and merges the parts. The three PlaybackResolver methods all hand off to
 * PlaybackSources and pass this resolver along; preferredQuality is read on every build, so
 * changing it affects only later builds.
 */
package io.nortaria.vancedtube.player.resolver;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;

import io.nortaria.vancedtube.PlaybackSources;
import free.tube.premium.videoder.player.helper.PlayerDataSource;
import free.tube.premium.videoder.player.helper.PlayerHelper;
import free.tube.premium.videoder.util.ListHelper;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.SubtitlesStream;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class VideoPlaybackResolver implements PlaybackResolver {
    @NonNull private final Context context;
    @NonNull private final PlayerDataSource source;
    /**
     * Null means the QualityResolver's default pick is used instead of a match by quality.
     */
    @Nullable private String preferredQuality;
    @NonNull private final QualityResolver qualityResolver;

    public VideoPlaybackResolver(@NonNull final Context context,
                                 @NonNull final PlayerDataSource source,
                                 @NonNull final QualityResolver qualityResolver) {
        this.context = context;
        this.source = source;
        this.qualityResolver = qualityResolver;
    }

    @Nullable
    public String getPreferredQuality() {
        return preferredQuality;
    }

    public void setPreferredQuality(@Nullable String preferredQuality) {
        this.preferredQuality = preferredQuality;
    }

    @Nullable
    public MediaSource buildMediaSource(@NonNull final StreamInfo info) {
        final MediaSource overrideSource = resolveStreamInfo(source, info);
        // A non-null result replaces everything below, including the audio and subtitle handling.
        if (overrideSource != null) return overrideSource;

        // Create video stream source
        final List<MediaSource> mediaSources = new ArrayList<>();
        // Muxed and video-only streams are combined into one sorted list; the index chosen below
        // points into this list, which is also stored in the tag.
        final List<VideoStream> videos = ListHelper.getSortedStreamVideosList(context, info.getVideoStreams(),
                info.getVideoOnlyStreams(),
                false);
        final int index;
        if (videos.isEmpty()) {
            // -1 makes the tag report no selected stream, so no video source is added.
            index = -1;
        } else {
            index = getPreferredQuality() == null
                    ? qualityResolver.selectDefaultIndex(videos)
                    : qualityResolver.selectIndexByQuality(videos, getPreferredQuality());
        }

        final MediaSourceTag tag = new MediaSourceTag(info, videos, index);

        // This is also null when the QualityResolver returns an index outside the list.
        VideoStream selectedStream = tag.getSelectedVideoStream();
        if (selectedStream != null) {
            mediaSources.add(resolveUrls(source, selectedStream.getUrl(),
                    PlayerHelper.videoCacheKeyOf(info, selectedStream),
                    MediaFormat.getSuffixById(selectedStream.getFormatId()), tag));
        }

        // Create audio stream source
        final List<AudioStream> audioStreams = info.getAudioStreams();
        final AudioStream audio = !audioStreams.isEmpty() ? audioStreams.get(
                ListHelper.getDefaultAudioIndex(context, audioStreams)) : null;
        // Audio is added when there is no video or when the chosen video is video-only, because a
        // muxed video already carries its own audio. Example: a video-only pick plus the default
        // audio stream gives two sources.
        if (audio != null && (selectedStream == null || selectedStream.isVideoOnly)) {
            mediaSources.add(resolveUrls(source, audio.getUrl(),
                    PlayerHelper.audioCacheKeyOf(info, audio),
                    MediaFormat.getSuffixById(audio.getFormatId()), tag));
        }

        // Without video or audio there is nothing to play, so subtitles alone never produce a
        // source.
        if (mediaSources.isEmpty()) return null;

        // Create subtitle sources
        if (info.getSubtitles() != null) {
            for (final SubtitlesStream subtitle : info.getSubtitles()) {
                final String mimeType = PlayerHelper.subtitleMimeTypeOf(subtitle.getFormat());
                // Subtitle formats that PlayerHelper cannot map to a MIME type are skipped.
                if (mimeType == null) continue;

                final MediaItem.SubtitleConfiguration textConfig =
                        new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.getUrl()))
                                .setMimeType(mimeType)
                                .setSelectionFlags(C.SELECTION_FLAG_AUTOSELECT)
                                .setLanguage(PlayerHelper.captionLanguageOf(context, subtitle))
                                .build();
                // Each subtitle becomes a separate source with unknown duration (C.TIME_UNSET) and
                // is merged with the media below.
                mediaSources.add(source.getSampleMediaSourceFactory()
                        .createMediaSource(textConfig, C.TIME_UNSET));
            }
        }

        // A single source is returned as is; several are joined by MergingMediaSource, which plays
        // them in parallel as one item. Example: video-only, audio and two subtitles give a merge
        // of four.
        if (mediaSources.size() == 1) {
            return mediaSources.get(0);
        } else {
            return new MergingMediaSource(mediaSources.toArray(
                    new MediaSource[mediaSources.size()]));
        }
    }

    @Override
    public MediaSource resolveByIndex(PlayerDataSource source, String url, int index, MediaSourceTag metadata) {
        return PlaybackSources.resolveByIndex(this, source, url, index, metadata);
    }

    @Override
    public MediaSource resolveStreamInfo(PlayerDataSource source, StreamInfo info) {
        return PlaybackSources.resolveStreamInfo(this, source, info);
    }

    @Override
    public MediaSource resolveUrls(PlayerDataSource source, String url, String cacheKey, String overrideExtension, MediaSourceTag metadata) {
        return PlaybackSources.resolveUrls(this, source, url, cacheKey, overrideExtension, metadata);
    }

    /**
     * Returns a position in the sorted list it is given; buildMediaSource calls it only with a
     * non-empty list.
     */
    public interface QualityResolver {

        int selectIndexByQuality(List<VideoStream> streams, String quality);

        int selectDefaultIndex(List<VideoStream> streams);
    }
}
