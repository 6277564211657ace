/*
 * Reads and stores saved playback positions in the stream_state table through Room. getState binds
 * one stream id and returns a Flowable that re-runs the lookup whenever stream_state changes.
 * upsert writes one entity through the insertion adapter inside its own transaction. The adapters
 * and the delete statement are built once in the constructor and reused.
 */
package free.tube.premium.videoder.database.stream.dao

import android.database.Cursor

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil

import free.tube.premium.videoder.database.AppDatabase_Impl
import free.tube.premium.videoder.database.stream.model.StreamStateEntity

import io.reactivex.Flowable

import java.util.concurrent.Callable

@Suppress(
    "unchecked_cast",
    "deprecation",
    "CAST_NEVER_SUCCEEDS",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "UNUSED_ANONYMOUS_PARAMETER"
)
public class StreamStateDAO_Impl(
  __db: AppDatabase_Impl
) : StreamStateDAO() {
  public val __db: AppDatabase_Impl

  public val __insertionAdapterOfStreamStateEntity: EntityInsertionAdapter<StreamStateEntity>

  public val __updateAdapterOfStreamStateEntity: EntityDeletionOrUpdateAdapter<StreamStateEntity>

  public val __preparedStmtOfDeleteState: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfStreamStateEntity = StreamStateInsertionAdapter(__db)
    StreamStateExtraStatement(__db)
    this.__updateAdapterOfStreamStateEntity = StreamStateUpdateAdapter(__db)
    StreamStateExtraAdapter(__db)
    this.__preparedStmtOfDeleteState = StreamStateDeleteStatement(__db)
  }

  /**
   * Emits the rows whose stream_id matches, or an empty list when the stream has no saved state. A
   * new list follows any change to stream_state, even a change for another stream.
   */
  public override fun getState(streamId: Long): Flowable<MutableList<StreamStateEntity>> {
    val _sql: String = "SELECT * FROM stream_state WHERE stream_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The id is bound only once, and every re-run reuses this bound query.
    _statement.bindLong(_argIndex, streamId)
    return RxRoom.createFlowable(__db, arrayOf<String>("stream_state"), object :
        Callable<MutableList<StreamStateEntity>> {
      public override fun call(): MutableList<StreamStateEntity> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false)
        try {
          val _cursorIndexOfStreamId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id")
          val _cursorIndexOfProgressTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_time")
          val _result: MutableList<StreamStateEntity> = ArrayList<StreamStateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: StreamStateEntity
            val _tmpStreamId: Long
            _tmpStreamId = _cursor.getLong(_cursorIndexOfStreamId)
            val _tmpProgressTime: Long
            // Read without a null check, so a NULL progress_time comes back as 0.
            _tmpProgressTime = _cursor.getLong(_cursorIndexOfProgressTime)
            _item = StreamStateEntity(_tmpStreamId,_tmpProgressTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the pooled query only when the Callable is collected, because every re-run needs
      // the bound id.
      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * How a row for an existing stream_id is handled depends on the insertion adapter's conflict
   * clause. The transaction commits only if insert returns normally.
   */
  public override fun upsert(state: StreamStateEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfStreamStateEntity.insert(state)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
