/*
 * Records a search in the search history, and merges a repeat of the most recent search into that
 * search's existing row. A caller uses classId 0, which passes a copy of this callable with
 * classId 1 to the database's runInTransaction, so the read of the newest row and the write that
 * follows happen in one transaction. Any other classId does the work directly. returnSearch reads
 * the row with the highest id and compares it with the new entry, then either updates that row's
 * date or inserts the new entry.
 */
package free.tube.premium.videoder.local.history

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import free.tube.premium.videoder.database.Converters
import free.tube.premium.videoder.database.history.dao.SearchHistoryDAO_Impl
import free.tube.premium.videoder.database.history.model.SearchHistoryEntry
import free.tube.premium.videoder.local.history.HistoryRecordManager
import java.util.Date

class HistoryRecordManagerLambda0(val manager:HistoryRecordManager, val entry: SearchHistoryEntry , val date:java.util.Date, val classId:Int):java.util.concurrent.Callable<Any?> {
    override public fun call():Any?{
      // classId 0 runs the search history update inside a database transaction
      when(classId){
      // The cast holds because both branches of returnSearch produce a Long: the updated row count
      // or the inserted row id.
      0-> return manager?.database?.runInTransaction ( HistoryRecordManagerLambda0 (manager,entry,date,1)) as Long
      else-> return returnSearch(manager,entry,date)
      }
  }
  fun returnSearch(realManager:HistoryRecordManager,realSearch: SearchHistoryEntry,realDate:java.util.Date):Any?{
    val searchHistoryTable = realManager.searchHistoryTable as SearchHistoryDAO_Impl
    // The newest search is the one with the largest id; on an empty table MAX(id) is NULL, nothing
    // matches and the cursor is empty, so the entry is inserted.
    val query = RoomSQLiteQuery.acquire(
        "SELECT * FROM search_history WHERE id = (SELECT MAX(id) FROM search_history)", 0)
    val database: RoomDatabase = searchHistoryTable.__db
    database.assertNotSuspendingTransaction()
    val cursor: Cursor = DBUtil.query(database, query, false)
    var maybe_latest: SearchHistoryEntry? = null
    try {
        val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
        val creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date")
        val serviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "service_id")
        val searchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search")
        if (cursor.moveToFirst()) {
            val creationDate: Date? = Converters.fromTimestamp(
                if (cursor.isNull(creationDateIndex)) null else cursor.getLong(creationDateIndex))
            val serviceId = cursor.getInt(serviceIdIndex)
            val search: String? = if (!cursor.isNull(searchIndex)) cursor.getString(searchIndex) else null
            val latest = SearchHistoryEntry(creationDate, serviceId, search)
            latest.id = cursor.getLong(idIndex)
            maybe_latest = latest
        }
    } finally {
        cursor.close()
        query.release()
    }
    // Example: the newest row is id 7, service 0, search "cats"; a new service 0 "cats" search
    // moves row 7's date to the new date and returns 1, the updated row count, while "dogs"
    // inserts a row and returns its new id, such as 8.
    if(maybe_latest != null && maybe_latest.serviceId == realSearch.serviceId && maybe_latest.search.equals(realSearch.search)) {
        maybe_latest.creationDate = realDate
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        val handle = try {
            val updated = searchHistoryTable.__updateAdapterOfSearchHistoryEntry.handle(maybe_latest)
            database.setTransactionSuccessful()
            updated
        } finally {
            database.endTransaction()
        }
        return handle.toLong()
    } else {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        val insertedId = try {
            val id = searchHistoryTable.__insertionAdapterOfSearchHistoryEntry.insertAndReturnId(realSearch)
            database.setTransactionSuccessful()
            id
        } finally {
            database.endTransaction()
        }
        return insertedId
    }
  }
}
