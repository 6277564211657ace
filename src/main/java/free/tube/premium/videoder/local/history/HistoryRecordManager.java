package free.tube.premium.videoder.local.history;

import android.content.Context;

import free.tube.premium.videoder.database.AppDatabase;
import free.tube.premium.videoder.database.GAGTubeDatabase;
import free.tube.premium.videoder.database.history.dao.SearchHistoryDAO;
import free.tube.premium.videoder.database.history.dao.StreamHistoryDAO;
import free.tube.premium.videoder.database.history.model.SearchHistoryEntry;
import free.tube.premium.videoder.database.stream.StreamStatisticsEntry;
import free.tube.premium.videoder.database.stream.dao.StreamDAO;
import free.tube.premium.videoder.database.stream.dao.StreamStateDAO;
import free.tube.premium.videoder.database.stream.model.StreamStateEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Watch history, playback positions and search history, kept in the app's database. The Rx
 * results run on the io scheduler; markAsWatched and hideFromNotifications block and are called
 * off the main thread.
 */
public class HistoryRecordManager {
    public final AppDatabase database;
    public final StreamDAO streamTable;
    public final StreamHistoryDAO streamHistoryTable;
    public final StreamStateDAO streamStateTable;
    public final SearchHistoryDAO searchHistoryTable;

    public HistoryRecordManager(final Context context) {
        database = GAGTubeDatabase.getInstance(context);
        streamTable = database.streamDAO();
        streamHistoryTable = database.streamHistoryDAO();
        streamStateTable = database.streamStateDAO();
        searchHistoryTable = database.searchHistoryDAO();
    }

    ///////////////////////////////////////////////////////
    // Watch History
    ///////////////////////////////////////////////////////

    /**
     * Records a watch of the item now and emits the id of its history row.
     */
    public Maybe<Long> onViewed(final StreamInfoItem item) {
        return saveStreamState(item, new Date());
    }

    /**
     * Records a watch of the item at date; the notification worker passes the upload date. A
     * replay of the stream of the newest history row adds one to that row's count.
     */
    public Maybe<Long> saveStreamState(final StreamInfoItem item, final Date date) {
        return Maybe.fromCallable(new HistoryRecordManagerLambda2(this, item, date, 0))
                .cast(Long.class)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the number of history rows deleted, 0 when the stream has none.
     */
    public Single<Integer> deleteStreamHistory(final long streamId) {
        return Single.fromCallable(new HistoryRecordManagerLambda1(this, streamId, 1))
                .cast(Integer.class)
                .subscribeOn(Schedulers.io());
    }

    public Single<Integer> deleteViewHistory() {
        return Single.fromCallable(streamHistoryTable::deleteAll).subscribeOn(Schedulers.io());
    }

    public Flowable<List<StreamStatisticsEntry>> getStreamStatistics() {
        return streamHistoryTable.getStatistics().subscribeOn(Schedulers.io());
    }

    /**
     * Marks every history row of the stream viewed and returns the number of rows changed.
     */
    public int markAsWatched(final long streamId) {
        return (Integer) new HistoryRecordManagerLambda1(this, streamId, 0).call();
    }

    /**
     * Leaves the stream out of the notifications list (the watch history keeps it) and returns
     * the number of rows changed.
     */
    public int hideFromNotifications(final long streamId) {
        return streamHistoryTable.setViewed(streamId, StreamStatisticsEntry.HIDDEN);
    }

    ///////////////////////////////////////////////////////
    // Playback positions
    ///////////////////////////////////////////////////////

    /**
     * Stores the playback position (milliseconds) of the stream, replacing the one saved before.
     */
    public Completable saveStreamState(final StreamInfo info, final long progressTime) {
        return Completable.fromAction(new HistoryRecordManagerLambda8(this, info, progressTime))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Completes empty when the stream is not stored or has no saved position.
     */
    public Maybe<StreamStateEntity> loadStreamState(final StreamInfoItem item) {
        return Maybe.fromCallable(new HistoryRecordManagerLambda3(this, item, 0))
                .cast(Long.class)
                .flatMap(streamId -> streamStateTable.getState(streamId).firstElement())
                .flatMap(states -> states.isEmpty() ? Maybe.<StreamStateEntity>empty()
                        : Maybe.just(states.get(0)))
                .subscribeOn(Schedulers.io());
    }

    ///////////////////////////////////////////////////////
    // Search History
    ///////////////////////////////////////////////////////

    /**
     * Records a search. Repeating the newest search of the same service only renews its date.
     */
    public Maybe<Long> onSearched(final int serviceId, final String search) {
        final Date now = new Date();
        final SearchHistoryEntry entry = new SearchHistoryEntry(now, serviceId, search);
        return Maybe.fromCallable(new HistoryRecordManagerLambda0(this, entry, now, 0))
                .cast(Long.class)
                .subscribeOn(Schedulers.io());
    }

    /**
     * With an empty query the newest distinct searches, else those starting with the query.
     */
    public Flowable<List<SearchHistoryEntry>> getRelatedSearches(final String query,
                                                                 final int similarQueryLimit,
                                                                 final int uniqueQueryLimit) {
        final Flowable<List<SearchHistoryEntry>> entries = query.length() > 0
                ? searchHistoryTable.getSimilarEntries(query, similarQueryLimit)
                : searchHistoryTable.getUniqueEntries(uniqueQueryLimit);
        return entries.subscribeOn(Schedulers.io());
    }

    /**
     * Deletes every entry of this search and emits how many there were.
     */
    public Single<Integer> deleteSearchHistory(final String search) {
        return Single.fromCallable(() -> searchHistoryTable.deleteAllWhereQuery(search))
                .subscribeOn(Schedulers.io());
    }

    public Single<Integer> deleteSearchHistory() {
        return Single.fromCallable(searchHistoryTable::deleteAll).subscribeOn(Schedulers.io());
    }
}
