/*
 * Holds the items of a playlist loaded so far and appends its following pages on demand. fetch
 * loads the stored next page on an io thread, then on the main thread appends the items (which
 * notifies the listener) and stores the following page. The queue counts as complete once there is
 * no next page, a page comes back empty or a load fails; fetch does nothing while complete or
 * while a load is running.
 */
package free.tube.premium.videoder.player.playqueue;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * The loaded items of a playlist, which loads its next pages when the player reaches the end.
 */
public final class PlaylistPlayQueue extends PlayQueue {
    private final int serviceId;
    @NonNull private final String url;
    /**
     * Null means no more pages.
     */
    @Nullable private Page nextPage;
    /**
     * Starts true when the first page had no successor.
     */
    private boolean isComplete;
    /**
     * Non-null while a page is loading, which keeps loads one at a time; transient, so a
     * deserialized queue can fetch again.
     */
    @Nullable private transient Disposable fetchReactor;

    public PlaylistPlayQueue(final int serviceId, @NonNull final String url,
                             @Nullable final Page nextPage,
                             @NonNull final List<StreamInfoItem> streams) {
        this(serviceId, url, nextPage, streams, 0);
    }

    public PlaylistPlayQueue(final int serviceId, @NonNull final String url,
                             @Nullable final Page nextPage,
                             @NonNull final List<StreamInfoItem> streams, final int index) {
        // The parent clamps index into range: index 7 with 5 items gives 4.
        super(index, playQueueItemsOf(streams));
        this.serviceId = serviceId;
        this.url = url;
        this.nextPage = nextPage;
        this.isComplete = nextPage == null;
    }

    private static List<PlayQueueItem> playQueueItemsOf(@NonNull final List<StreamInfoItem> items) {
        final List<PlayQueueItem> result = new ArrayList<>(items.size());
        for (final StreamInfoItem item : items) {
            result.add(new PlayQueueItem(item));
        }
        return result;
    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }

    @Override
    public void fetch() {
        if (isComplete || fetchReactor != null) {
            return;
        }
        // Captured so the background call loads the page that was current when fetch ran.
        final Page page = nextPage;
        fetchReactor = Single.fromCallable(() ->
                        PlaylistInfo.getMoreItems(NewPipe.getService(serviceId), url, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    fetchReactor = null;
                    nextPage = result.getNextPage();
                    // An empty page ends the queue even when it names a next page.
                    isComplete = nextPage == null || result.getItems().isEmpty();
                    if (result.getItems().isEmpty()) {
                        // append returns without notifying on an empty list, so the listener is
                        // told directly to see the new complete state.
                        notifyChange();
                    } else {
                        append(playQueueItemsOf(result.getItems()));
                    }
                }, error -> {
                    // A page that fails to load ends the queue where it is.
                    Log.e("PlaylistPlayQueue", "Could not load more items of " + url, error);
                    fetchReactor = null;
                    // A failed page marks the queue complete, so later fetch calls do nothing.
                    isComplete = true;
                    notifyChange();
                });
    }
}
