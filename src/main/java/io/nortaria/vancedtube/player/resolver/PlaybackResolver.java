package io.nortaria.vancedtube.player.resolver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;

import io.nortaria.vancedtube.player.helper.PlayerDataSource;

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
    @NonNull
    MediaSource resolveUrls(@NonNull PlayerDataSource source,
                            @NonNull String videoUrl, @NonNull String audioUrl, @NonNull String subtitleUrl,
                            @NonNull MediaSourceTag metadata);
}
