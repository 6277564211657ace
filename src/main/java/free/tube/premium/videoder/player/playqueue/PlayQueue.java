package free.tube.premium.videoder.player.playqueue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An ordered list of streams and the index of the one playing. It travels between screens and the
 * player service through the serialized cache, so it is Serializable; the listener does not travel.
 * Two queues are equal when they hold the same streams in the same order.
 */
public abstract class PlayQueue implements Serializable {

    /** Told after the index moved or items were appended. */
    public interface Listener {
        void onQueueChanged(@NonNull PlayQueue queue);
    }

    @NonNull private final ArrayList<PlayQueueItem> streams;
    private int queueIndex;
    @Nullable private transient Listener listener;

    protected PlayQueue(final int index, @NonNull final List<PlayQueueItem> startWith) {
        streams = new ArrayList<>(startWith);
        queueIndex = streams.isEmpty() ? 0 : Math.max(0, Math.min(index, streams.size() - 1));
    }

    /** True when no more items can be fetched. */
    public abstract boolean isComplete();

    /** Loads more items, appended when they arrive. Does nothing once complete. */
    public abstract void fetch();

    public void setListener(@Nullable final Listener listener) {
        this.listener = listener;
    }

    public int getIndex() {
        return queueIndex;
    }

    /** Moves to the given index; one outside the queue is ignored. */
    public synchronized void setIndex(final int index) {
        if (index < 0 || index >= streams.size() || index == queueIndex) {
            return;
        }
        queueIndex = index;
        notifyChange();
    }

    public void offsetIndex(final int offset) {
        setIndex(queueIndex + offset);
    }

    @Nullable
    public PlayQueueItem getItem() {
        return getItem(queueIndex);
    }

    @Nullable
    public PlayQueueItem getItem(final int index) {
        return index >= 0 && index < streams.size() ? streams.get(index) : null;
    }

    public int indexOf(@NonNull final PlayQueueItem item) {
        return streams.indexOf(item);
    }

    public int size() {
        return streams.size();
    }

    public boolean isEmpty() {
        return streams.isEmpty();
    }

    @NonNull
    public List<PlayQueueItem> getStreams() {
        return Collections.unmodifiableList(streams);
    }

    public synchronized void append(@NonNull final List<PlayQueueItem> items) {
        if (items.isEmpty()) {
            return;
        }
        streams.addAll(items);
        notifyChange();
    }

    /** Remembers where the item at index should resume. */
    public void setRecovery(final int index, final long position) {
        final PlayQueueItem item = getItem(index);
        if (item != null) {
            item.setRecoveryPosition(position);
        }
    }

    public void unsetRecovery(final int index) {
        setRecovery(index, PlayQueueItem.RECOVERY_UNSET);
    }

    protected void notifyChange() {
        final Listener current = listener;
        if (current != null) {
            current.onQueueChanged(this);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof PlayQueue)) {
            return false;
        }
        final List<PlayQueueItem> other = ((PlayQueue) obj).streams;
        if (other.size() != streams.size()) {
            return false;
        }
        for (int i = 0; i < streams.size(); i++) {
            if (streams.get(i).getServiceId() != other.get(i).getServiceId()
                    || !streams.get(i).getUrl().equals(other.get(i).getUrl())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (final PlayQueueItem item : streams) {
            hash = 31 * hash + item.getUrl().hashCode() + item.getServiceId();
        }
        return hash;
    }
}
