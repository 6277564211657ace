package free.tube.premium.videoder.database.history.dao;

import androidx.room.Dao;

import free.tube.premium.videoder.database.history.model.SearchHistoryEntry;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Queries of search_history. The Flowables query again whenever the table changes.
 */
@Dao
public interface SearchHistoryDAO {
    Flowable<List<SearchHistoryEntry>> getUniqueEntries(int limit);

    Flowable<List<SearchHistoryEntry>> getSimilarEntries(String search, int limit);

    int deleteAll();

    int deleteAllWhereQuery(String query);
}
