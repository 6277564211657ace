/*
 * SQL text and parameter binding for the Room adapters that SearchHistoryDAO_Impl uses on
 * search_history. Room compiles each statement once and reuses it, binding a fresh entry on each
 * call. The insert and the update share bindValues for the three columns other than the key.
 */
package free.tube.premium.videoder.database.history.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import free.tube.premium.videoder.database.Converters
import free.tube.premium.videoder.database.history.model.SearchHistoryEntry

/**
 * The statements of SearchHistoryDAO_Impl, numbered as the Impl names them: 1 inserts, 2 deletes
 * and 3 updates one entry (by id); 4 deletes every entry and 5 every entry of one search.
 */
class SearchHistoryDAO_Impl1(__db: RoomDatabase) : EntityInsertionAdapter<SearchHistoryEntry>(__db) {
    /**
     * nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a fresh id. For example,
     * id 0 inserts a new row, while id 7 is inserted as 7 and aborts if row 7 already exists.
     */
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `search_history` (`id`,`creation_date`,`service_id`,`search`) VALUES (nullif(?, 0),?,?,?)"

    override fun bind(stmt: SupportSQLiteStatement, value: SearchHistoryEntry) {
        stmt.bindLong(1, value.id)
        bindValues(stmt, 2, value)
    }
}

class SearchHistoryDAO_Impl2(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<SearchHistoryEntry>(__db) {
    override fun createQuery(): String = "DELETE FROM `search_history` WHERE `id` = ?"

    override fun bind(stmt: SupportSQLiteStatement, value: SearchHistoryEntry) {
        stmt.bindLong(1, value.id)
    }
}

class SearchHistoryDAO_Impl3(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<SearchHistoryEntry>(__db) {
    override fun createQuery(): String =
        "UPDATE OR ABORT `search_history` SET `id` = ?,`creation_date` = ?,`service_id` = ?,`search` = ? WHERE `id` = ?"

    override fun bind(stmt: SupportSQLiteStatement, value: SearchHistoryEntry) {
        // The same id is bound to SET at 1 and to WHERE at 5, so the key never changes; positions
        // 2 to 4 carry the date, service and search.
        stmt.bindLong(1, value.id)
        bindValues(stmt, 2, value)
        stmt.bindLong(5, value.id)
    }
}

class SearchHistoryDAO_Impl4(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM search_history"
}

class SearchHistoryDAO_Impl5(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    /**
     * The caller binds the search text at position 1, and every entry with exactly that text is
     * deleted.
     */
    override fun createQuery(): String = "DELETE FROM search_history WHERE search = ?"
}

/**
 * Binds creation_date, service_id and search from index on.
 */
private fun bindValues(stmt: SupportSQLiteStatement, index: Int, value: SearchHistoryEntry) {
    // A null date binds NULL; otherwise the Date goes in as epoch milliseconds through Converters.
    val date = Converters.dateToTimestamp(value.creationDate)
    if (date == null) stmt.bindNull(index) else stmt.bindLong(index, date)
    stmt.bindLong(index + 1, value.serviceId.toLong())
    if (value.search == null) stmt.bindNull(index + 2) else stmt.bindString(index + 2, value.search)
}
