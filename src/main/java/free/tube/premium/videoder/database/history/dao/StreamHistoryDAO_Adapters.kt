/*
 * Room adapters for stream_history: each class gives its SQL and binds an entity's fields in the
 * order of the placeholders. The statements for single rows take the key, stream_id plus
 * access_date, with the date bound through bindAccessDate. The shared statements work on all rows,
 * or on all rows of one stream, and leave their arguments to the caller.
 */
package free.tube.premium.videoder.database.history.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import free.tube.premium.videoder.database.Converters
import free.tube.premium.videoder.database.history.model.StreamHistoryEntity

/**
 * The statements StreamHistoryDAO_Impl builds. A history row is keyed by stream_id and
 * access_date.
 */
class StreamHistoryInsertionAdapter(__db: RoomDatabase) : EntityInsertionAdapter<StreamHistoryEntity>(__db) {
    /**
     * There is no nullif here: the key is the given stream and access date, so inserting a pair
     * that already exists aborts.
     */
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `stream_history` (`stream_id`,`access_date`,`repeat_count`,`viewed`) VALUES (?,?,?,?)"

    override fun bind(stmt: SupportSQLiteStatement, value: StreamHistoryEntity) {
        stmt.bindLong(1, value.streamUid)
        bindAccessDate(stmt, 2, value)
        stmt.bindLong(3, value.repeatCount)
        stmt.bindLong(4, value.viewed)
    }
}

class StreamHistoryDeletionAdapter(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<StreamHistoryEntity>(__db) {
    override fun createQuery(): String =
        "DELETE FROM `stream_history` WHERE `stream_id` = ? AND `access_date` = ?"

    override fun bind(stmt: SupportSQLiteStatement, value: StreamHistoryEntity) {
        stmt.bindLong(1, value.streamUid)
        bindAccessDate(stmt, 2, value)
    }
}

/** Updates one history row in place. */
class StreamHistoryExtraStatement(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<StreamHistoryEntity>(__db) {
    /**
     * The key columns are bound last, at 3 and 4, after the two values that change.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `stream_history` SET `repeat_count` = ?,`viewed` = ? WHERE `stream_id` = ? AND `access_date` = ?"

    override fun bind(stmt: SupportSQLiteStatement, value: StreamHistoryEntity) {
        stmt.bindLong(1, value.repeatCount)
        stmt.bindLong(2, value.viewed)
        stmt.bindLong(3, value.streamUid)
        bindAccessDate(stmt, 4, value)
    }
}

class StreamHistoryDeleteAllStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM stream_history"
}

/**
 * The caller binds stream_id at 1, which removes that stream's rows for every access date.
 */
class StreamHistoryDeleteStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM stream_history WHERE stream_id = ?"
}

/**
 * Sets the viewed value bound at 1 on every history row of the stream bound at 2.
 */
class StreamHistoryViewedStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "UPDATE stream_history SET viewed = ? WHERE stream_id = ?"
}

/**
 * A null accessDate binds NULL, which matches no row in an = comparison and breaks the NOT NULL
 * rule on insert.
 */
private fun bindAccessDate(stmt: SupportSQLiteStatement, index: Int, value: StreamHistoryEntity) {
    val date = Converters.dateToTimestamp(value.accessDate)
    if (date == null) stmt.bindNull(index) else stmt.bindLong(index, date)
}
