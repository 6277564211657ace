/*
 * Defines five Room statements over stream_state, whose rows are keyed by stream_id with one
 * progress_time each. They are a replacing insert, an ignoring insert, an update and two deletes.
 * Each bind fills placeholders in the order its SQL names them.
 */
package free.tube.premium.videoder.database.stream.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import free.tube.premium.videoder.database.stream.model.StreamStateEntity

/**
 * The statements StreamStateDAO_Impl builds. stream_state holds one row per stream_id.
 */
class StreamStateInsertionAdapter(__db: RoomDatabase) : EntityInsertionAdapter<StreamStateEntity>(__db) {
    /**
     * With OR REPLACE, a row that clashes on its key is deleted and the new one inserted, so
     * saving twice keeps the last progress.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `stream_state` (`stream_id`,`progress_time`) VALUES (?,?)"

    override fun bind(stmt: SupportSQLiteStatement, value: StreamStateEntity) {
        stmt.bindLong(1, value.streamUid)
        stmt.bindLong(2, value.progressTime)
    }
}

/** Inserts a state only when the stream has none yet. */
class StreamStateExtraStatement(__db: RoomDatabase) : EntityInsertionAdapter<StreamStateEntity>(__db) {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `stream_state` (`stream_id`,`progress_time`) VALUES (?,?)"

    override fun bind(stmt: SupportSQLiteStatement, value: StreamStateEntity) {
        stmt.bindLong(1, value.streamUid)
        stmt.bindLong(2, value.progressTime)
    }
}

class StreamStateUpdateAdapter(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<StreamStateEntity>(__db) {
    /**
     * Progress is bound first and stream_id second, the reverse of the inserts, to follow the
     * SET-then-WHERE order.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `stream_state` SET `progress_time` = ? WHERE `stream_id` = ?"

    override fun bind(stmt: SupportSQLiteStatement, value: StreamStateEntity) {
        stmt.bindLong(1, value.progressTime)
        stmt.bindLong(2, value.streamUid)
    }
}

/** Deletes one state by its stream. */
class StreamStateExtraAdapter(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<StreamStateEntity>(__db) {
    override fun createQuery(): String = "DELETE FROM `stream_state` WHERE `stream_id` = ?"

    override fun bind(stmt: SupportSQLiteStatement, value: StreamStateEntity) {
        stmt.bindLong(1, value.streamUid)
    }
}

/**
 * Unlike the adapter above, this statement takes a bare stream id. The caller binds it to
 * placeholder 1 after acquire and must release the statement afterwards.
 */
class StreamStateDeleteStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM stream_state WHERE stream_id = ?"
}
