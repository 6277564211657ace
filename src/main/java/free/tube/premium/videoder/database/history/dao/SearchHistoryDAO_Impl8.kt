/*
 * A Callable that RxRoom runs for getUniqueEntries each time search_history changes. Every call
 * executes the same bound query, turns each cursor row into a SearchHistoryEntry and closes the
 * cursor in finally. The query is released only when this object is finalized, because the
 * Flowable may need it for later re-emissions.
 */
package free.tube.premium.videoder.database.history.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil

import free.tube.premium.videoder.database.Converters
import free.tube.premium.videoder.database.history.model.SearchHistoryEntry

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Callable

class SearchHistoryDAO_Impl8(
    private val dao: SearchHistoryDAO_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<List<SearchHistoryEntry>> {
    override fun call(): List<SearchHistoryEntry> {
        val _cursor = DBUtil.query(dao.__db, statement, false)
        try {
            // Columns are found by name on each call and throw if absent, so the column order of
            // SELECT * does not matter.
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date")
            val _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id")
            val _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "search")
            // The list is presized to the cursor's row count.
            val _result = ArrayList<SearchHistoryEntry>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: SearchHistoryEntry
                val _tmpCreationDate: Date?
                val _tmp: Long?
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreationDate)
                }
                _tmpCreationDate = Converters.fromTimestamp(_tmp)
                val _tmpServiceId: Int
                _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId)
                val _tmpSearch: String?
                if (_cursor.isNull(_cursorIndexOfSearch)) {
                    _tmpSearch = null
                } else {
                    _tmpSearch = _cursor.getString(_cursorIndexOfSearch)
                }
                _item = SearchHistoryEntry(_tmpCreationDate, _tmpServiceId, _tmpSearch)
                // The id is not a constructor parameter, so it is assigned after construction.
                _item.id = _cursor.getLong(_cursorIndexOfId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * The query goes back to Room's pool only when the garbage collector finalizes this callable,
     * so it stays bound across reruns.
     */
    protected fun finalize() {
        statement.release()
    }
}
