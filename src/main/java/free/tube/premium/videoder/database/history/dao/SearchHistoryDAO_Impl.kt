/*
 * Implements the search history DAO over the search_history table on top of AppDatabase_Impl, with
 * adapters and shared statements built once in init. The two read methods bind their arguments
 * into a pooled RoomSQLiteQuery and hand it to RxRoom, which reruns a Callable each time the table
 * is invalidated. The two delete methods reuse shared prepared statements inside a transaction and
 * return the number of rows removed.
 */
package free.tube.premium.videoder.database.history.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement

import free.tube.premium.videoder.database.AppDatabase_Impl
import free.tube.premium.videoder.database.history.model.SearchHistoryEntry

import io.reactivex.Flowable

class SearchHistoryDAO_Impl(__db: AppDatabase_Impl) : SearchHistoryDAO {
    val __db: AppDatabase_Impl

    val __insertionAdapterOfSearchHistoryEntry: EntityInsertionAdapter<SearchHistoryEntry>

    val __updateAdapterOfSearchHistoryEntry: EntityDeletionOrUpdateAdapter<SearchHistoryEntry>

    /**
     * Shared statements are handed out by acquire and must go back through release, which each
     * delete does in its finally block.
     */
    val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    val __preparedStmtOfDeleteAllWhereQuery: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfSearchHistoryEntry = SearchHistoryDAO_Impl1(__db)
        SearchHistoryDAO_Impl2(__db)
        this.__updateAdapterOfSearchHistoryEntry = SearchHistoryDAO_Impl3(__db)
        this.__preparedStmtOfDeleteAll = SearchHistoryDAO_Impl4(__db)
        this.__preparedStmtOfDeleteAllWhereQuery = SearchHistoryDAO_Impl5(__db)
    }

    /**
     * Emits up to limit distinct search strings, newest first. The query reruns whenever
     * search_history changes.
     */
    override fun getUniqueEntries(limit: Int): Flowable<List<SearchHistoryEntry>> {
        // GROUP BY collapses repeated search strings to one row, and MAX(creation_date) ranks each
        // string by its most recent use. For example, "cat" searched yesterday and today ranks by
        // today.
        val _sql = "SELECT * FROM search_history GROUP BY search ORDER BY MAX(creation_date) DESC LIMIT ?"
        // The 1 is the number of bind arguments; the query object comes from Room's pool.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, limit.toLong())
        // RxRoom reruns SearchHistoryDAO_Impl8 on the same bound statement whenever search_history
        // is invalidated.
        return RxRoom.createFlowable(__db, arrayOf("search_history"), SearchHistoryDAO_Impl8(
            this, _statement))
    }

    /**
     * Prefix match: "ab" matches "abc" but not "cab", with at most limit distinct results. A null
     * search binds NULL, and NULL || '%' is NULL, so no row matches.
     */
    override fun getSimilarEntries(search: String?, limit: Int): Flowable<List<SearchHistoryEntry>> {
        // The pattern is the bound text followed by '%', so it matches from the start of search;
        // an empty limit clause is not possible since limit is always bound.
        val _sql = "SELECT * FROM search_history WHERE search LIKE ? || '%' GROUP BY search LIMIT ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        // The explicit null branch binds SQL NULL, because bindString takes a non-null string.
        if (search == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, search)
        }
        _argIndex = 2
        _statement.bindLong(_argIndex, limit.toLong())
        return RxRoom.createFlowable(__db, arrayOf("search_history"), SearchHistoryDAO_Impl9(
            this, _statement))
    }

    /**
     * Order matters: acquire the statement, begin the transaction, execute, then mark it
     * successful. If executeUpdateDelete throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back; release still runs so the shared statement is returned.
     */
    override fun deleteAll(): Int {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfDeleteAll.acquire()
        __db.beginTransaction()
        try {
            val _result = _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAll.release(_stmt)
        }
    }

    /**
     * Binds the single argument at index 1 of the shared statement; null binds SQL NULL. It
     * follows the same transaction and release order as deleteAll.
     */
    override fun deleteAllWhereQuery(query: String?): Int {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfDeleteAllWhereQuery.acquire()
        if (query == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, query)
        }
        __db.beginTransaction()
        try {
            val _result = _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAllWhereQuery.release(_stmt)
        }
    }

}
