/*
 * A play queue whose items are all given at construction, so it is always complete and fetch does
 * nothing. It is built from one stream, optionally with a resume position, or from a list of items
 * and a start index.
 */
package free.tube.premium.videoder.player.playqueue;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * A queue whose items are all known up front: one stream, or a list starting at an index.
 */
public final class SinglePlayQueue extends PlayQueue {

    public SinglePlayQueue(@NonNull final StreamInfoItem item) {
        // A one-item queue always starts at index 0.
        super(0, Collections.singletonList(new PlayQueueItem(item)));
    }

    public SinglePlayQueue(@NonNull final StreamInfo info) {
        super(0, Collections.singletonList(new PlayQueueItem(info)));
    }

    /** One stream that resumes at startPosition (ms). */
    public SinglePlayQueue(@NonNull final StreamInfo info, final long startPosition) {
        this(info);
        // The resume position is stored on item 0 through the parent's recovery setter.
        setRecovery(0, startPosition);
    }

    public SinglePlayQueue(@NonNull final List<StreamInfoItem> items, final int index) {
        // The parent clamps index into the list; an empty list gives index 0.
        super(index, playQueueItemsOf(items));
    }

    private static List<PlayQueueItem> playQueueItemsOf(@NonNull final List<StreamInfoItem> items) {
        final List<PlayQueueItem> playQueueItems = new ArrayList<>(items.size());
        for (final StreamInfoItem item : items) {
            playQueueItems.add(new PlayQueueItem(item));
        }
        return playQueueItems;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public void fetch() {
    }
}
