package io.nortaria.vancedtube;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Util;

import free.tube.premium.videoder.player.helper.PlayerDataSource;

import io.nortaria.vancedtube.player.resolver.MediaSourceTag;
import io.nortaria.vancedtube.player.resolver.PlaybackResolver;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * The shared part of every PlaybackResolver: live streams and sources built from one URL. Each
 * built source carries its MediaSourceTag as the media item's tag.
 */
public final class PlaybackSources {

    private PlaybackSources() {
    }

    /**
     * A live stream plays from its HLS (else DASH) manifest; anything else returns null, so the
     * resolver picks its streams itself.
     */
    @Nullable
    public static MediaSource resolveStreamInfo(@NonNull final PlaybackResolver resolver,
                                                @NonNull final PlayerDataSource source,
                                                @NonNull final StreamInfo info) {
        final StreamType type = info.getStreamType();
        if (type != StreamType.LIVE_STREAM && type != StreamType.AUDIO_LIVE_STREAM) {
            return null;
        }
        final MediaSourceTag tag = new MediaSourceTag(info);
        if (!TextUtils.isEmpty(info.getHlsUrl())) {
            return resolver.resolveByIndex(source, info.getHlsUrl(), C.CONTENT_TYPE_HLS, tag);
        } else if (!TextUtils.isEmpty(info.getDashMpdUrl())) {
            return resolver.resolveByIndex(source, info.getDashMpdUrl(), C.CONTENT_TYPE_DASH, tag);
        }
        return null;
    }

    /** Builds the source of the given C.CONTENT_TYPE_* for url. */
    @NonNull
    public static MediaSource resolveByIndex(@NonNull final PlaybackResolver resolver,
                                             @NonNull final PlayerDataSource source,
                                             @NonNull final String url, final int contentType,
                                             @NonNull final MediaSourceTag tag) {
        return build(source, contentType, new MediaItem.Builder()
                .setUri(Uri.parse(url))
                .setTag(tag)
                .build());
    }

    /**
     * Builds the source of one stream URL. Its type comes from the URL (a .m3u8 or .mpd path),
     * else from overrideExtension; anything else plays as a progressive file.
     */
    @NonNull
    public static MediaSource resolveUrls(@NonNull final PlaybackResolver resolver,
                                          @NonNull final PlayerDataSource source,
                                          @NonNull final String url, @NonNull final String cacheKey,
                                          @Nullable final String overrideExtension,
                                          @NonNull final MediaSourceTag tag) {
        final Uri uri = Uri.parse(url);
        int type = Util.inferContentType(uri);
        if (type == C.CONTENT_TYPE_OTHER && !TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentTypeForExtension(overrideExtension);
        }
        return build(source, type, new MediaItem.Builder()
                .setUri(uri)
                .setCustomCacheKey(cacheKey)
                .setTag(tag)
                .build());
    }

    @NonNull
    private static MediaSource build(@NonNull final PlayerDataSource source, final int type,
                                     @NonNull final MediaItem item) {
        switch (type) {
            case C.CONTENT_TYPE_HLS:
                return source.getHlsMediaSourceFactory().createMediaSource(item);
            case C.CONTENT_TYPE_DASH:
                return source.getDashMediaSourceFactory().createMediaSource(item);
            default:
                return source.getProgressiveMediaSourceFactory().createMediaSource(item);
        }
    }
}
