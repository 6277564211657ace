package free.tube.premium.videoder.database.history.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement

import free.tube.premium.videoder.database.AppDatabase_Impl

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe

class SearchHistoryDAO_Impl(__db: AppDatabase_Impl) : SearchHistoryDAO {
    val __db: AppDatabase_Impl

    val __insertionAdapterOfSearchHistoryEntry: EntityInsertionAdapter<*>

    val __updateAdapterOfSearchHistoryEntry: EntityDeletionOrUpdateAdapter<*>

    val __preparedStmtOfDeleteAllWhereQuery: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfSearchHistoryEntry = SearchHistoryDAO_Impl1(__db)
        SearchHistoryDAO_Impl2(__db)
        this.__updateAdapterOfSearchHistoryEntry = SearchHistoryDAO_Impl3(__db)
        SearchHistoryDAO_Impl4(__db)
        this.__preparedStmtOfDeleteAllWhereQuery = SearchHistoryDAO_Impl5(__db)
    }

    /**
     * Emits up to 25 distinct search strings, newest first. The query reruns whenever
     * search_history changes.
     */
    fun getUniqueEntries(): FlowableFlatMapMaybe<*, *> {
        val _sql = "SELECT * FROM search_history GROUP BY search ORDER BY creation_date DESC LIMIT ?"
        val _statement = RoomSQLiteQuery.acquire(1, _sql)
        var _argIndex = 1
        _statement.bindLong(_argIndex, 25)
        return RxRoom.createFlowable(__db, arrayOf("search_history"), SearchHistoryDAO_Impl8(
            this, _statement))
    }

    /**
     * Prefix match: "ab" matches "abc" but not "cab", with at most 3 distinct results. A null
     * search binds NULL, and NULL || '%' is NULL, so no row matches.
     */
    fun getSimilarEntries(search: String?): FlowableFlatMapMaybe<*, *> {
        val _sql = "SELECT * FROM search_history WHERE search LIKE ? || '%' GROUP BY search LIMIT ?"
        val _statement = RoomSQLiteQuery.acquire(2, _sql)
        var _argIndex = 1
        if (search == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, search)
        }
        _argIndex = 2
        _statement.bindLong(_argIndex, 3)
        return RxRoom.createFlowable(__db, arrayOf("search_history"), SearchHistoryDAO_Impl9(
            this, _statement))
    }

}
