package io.nortaria.vancedtube.player.resolver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;

import free.tube.premium.videoder.player.helper.PlayerDataSource;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Turns stream info, or direct URLs plus a tag, into a playable media source.
 */
public interface PlaybackResolver {

    /**
     * Null means there is no override, and the caller builds the source itself.
     */
    @Nullable
    MediaSource resolveStreamInfo(@NonNull PlayerDataSource source, @NonNull StreamInfo info);

    @NonNull
    MediaSource resolveByIndex(@NonNull PlayerDataSource source, @NonNull String url,
                               int index, @NonNull MediaSourceTag metadata);
    /**
     * cacheKey names the stream in the player's cache; overrideExtension (e.g. "mp4", "m3u8")
     * tells the source type when the URL does not.
     */
    @NonNull
    MediaSource resolveUrls(@NonNull PlayerDataSource source,
                            @NonNull String url, @NonNull String cacheKey, @Nullable String overrideExtension,
                            @NonNull MediaSourceTag metadata);
}
