/*
 * Keeps a stream's StreamInfo together with the sorted list of video streams and the index picked
 * from it when a media source was built, so later code can tell which video stream is playing.
 * getSelectedVideoStream turns the stored index back into a stream.
 */
package io.nortaria.vancedtube.player.resolver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class MediaSourceTag implements Serializable {
    @NonNull private final StreamInfo metadata;
    @NonNull private final List<VideoStream> sortedAvailableVideoStreams;
    private final int selectedVideoStreamIndex;

    @NonNull
    public StreamInfo getMetadata() {
        return metadata;
    }

    public MediaSourceTag(@NonNull final StreamInfo metadata,
                          @NonNull final List<VideoStream> sortedAvailableVideoStreams,
                          final int selectedVideoStreamIndex) {
        this.metadata = metadata;
        this.sortedAvailableVideoStreams = sortedAvailableVideoStreams;
        this.selectedVideoStreamIndex = selectedVideoStreamIndex;
    }

    public MediaSourceTag(@NonNull final StreamInfo metadata) {
        // An empty list with index -1 means getSelectedVideoStream returns null.
        this(metadata, Collections.emptyList(), -1);
    }

    @Nullable
    public VideoStream getSelectedVideoStream() {
        // An index outside the list gives null instead of throwing; for a list of 3 streams, index
        // 3 and index -1 both return null.
        return selectedVideoStreamIndex < 0 || selectedVideoStreamIndex >= getSortedAvailableVideoStreams().size() ?
                null : getSortedAvailableVideoStreams().get(selectedVideoStreamIndex);
    }

    public int getSelectedVideoStreamIndex() {
        return selectedVideoStreamIndex;
    }

    @NonNull
    public List<VideoStream> getSortedAvailableVideoStreams() {
        return sortedAvailableVideoStreams;
    }
}
