/*
 * Reads and writes the stream_history table through Room on one AppDatabase_Impl. The constructor
 * builds each adapter and shared statement once, and later methods reuse them. getStatistics joins
 * streams with per-stream history totals and a saved position from stream_state, and returns a
 * Flowable that re-runs the query when streams or stream_history change. insert, deleteAll and
 * setViewed are blocking writes, each in its own transaction that commits only if the statement
 * finishes without throwing.
 */
package free.tube.premium.videoder.database.history.dao

import android.database.Cursor

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement

import free.tube.premium.videoder.database.AppDatabase_Impl
import free.tube.premium.videoder.database.history.model.StreamHistoryEntity
import free.tube.premium.videoder.database.stream.StreamStatisticsEntry
import free.tube.premium.videoder.database.stream.model.StreamStateEntity

import io.reactivex.Flowable

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.Callable

import org.schabi.newpipe.extractor.stream.StreamType

@Suppress(
    "unchecked_cast",
    "deprecation",
    "CAST_NEVER_SUCCEEDS",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "UNUSED_ANONYMOUS_PARAMETER"
)
/**
 * Implements StreamHistoryDAO. Every query and write goes through the single database handle
 * passed in, so all of them share its connection and transaction state.
 */
public class StreamHistoryDAO_Impl(
  __db: AppDatabase_Impl
) : StreamHistoryDAO() {
  public val __db: AppDatabase_Impl

  public val __insertionAdapterOfStreamHistoryEntity: EntityInsertionAdapter<StreamHistoryEntity>

  public val __deletionAdapterOfStreamHistoryEntity: EntityDeletionOrUpdateAdapter<StreamHistoryEntity>

  /**
   * A shared statement is compiled once and handed out to one caller at a time by acquire. Each
   * must go back through release, or every later acquire compiles a fresh statement instead of
   * reusing the cached one.
   */
  public val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  public val __preparedStmtOfDeleteStreamHistory: SharedSQLiteStatement

  public val __preparedStmtOfViewedStreamHistory: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfStreamHistoryEntity = StreamHistoryInsertionAdapter(__db)
    this.__deletionAdapterOfStreamHistoryEntity = StreamHistoryDeletionAdapter(__db)
    StreamHistoryExtraStatement(__db)
    this.__preparedStmtOfDeleteAll = StreamHistoryDeleteAllStatement(__db)
    this.__preparedStmtOfDeleteStreamHistory = StreamHistoryDeleteStatement(__db)
    this.__preparedStmtOfViewedStreamHistory = StreamHistoryViewedStatement(__db)
  }

  /**
   * Each element is one stream with at least one history row, because the inner join leaves out
   * streams that were never watched.
   */
  public override fun getStatistics(): Flowable<MutableList<StreamStatisticsEntry>> {
    // Grouping folds all history rows of a stream into one. latestAccess is the newest access_date
    // and watchCount is the sum of repeat_count, e.g. rows with counts 2 and 3 give 5. viewed is
    // not aggregated: SQLite takes it from the row of the newest access. streams has a viewed
    // column too, so its columns are named one by one and only the history's viewed is selected.
    // progress_time is the saved playback position, NULL when none was saved.
    val _sql: String = "SELECT uid, service_id, url, title, stream_type, duration, uploader, " +
        " uploader_id, thumbnail_url, uploader_thumbnail_url, history.*, (SELECT progress_time" +
        " FROM stream_state WHERE stream_state.stream_id = uid) AS progress_time" +
        " FROM streams INNER JOIN (SELECT stream_id, viewed AS viewed, " +
        " MAX(access_date) AS latestAccess, " +
        " SUM(repeat_count) AS watchCount FROM stream_history GROUP BY stream_id) AS history" +
        " ON uid = stream_id"
    // The count is zero because the SQL has no placeholders. The query object comes from Room's
    // shared pool and goes back in finalize below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // RxRoom calls call again and emits a new list each time a listed table is invalidated.
    // stream_state is not listed, so a change in saved progress alone does not cause a new
    // emission.
    return RxRoom.createFlowable(__db, arrayOf<String>("streams", "stream_history"), object :
        Callable<MutableList<StreamStatisticsEntry>> {
      public override fun call(): MutableList<StreamStatisticsEntry> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false)
        try {
          // Indices are looked up by name once per run, and a missing column throws
          // IllegalArgumentException.
          val _cursorIndexOfUid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "uid")
          val _cursorIndexOfServiceId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id")
          val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfStreamType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type")
          val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfUploader: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "uploader")
          val _cursorIndexOfUploaderId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "uploader_id")
          val _cursorIndexOfUploaderThumbnailUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "uploader_thumbnail_url")
          val _cursorIndexOfThumbnailUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url")
          val _cursorIndexOfViewed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed")
          val _cursorIndexOfStreamId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id")
          val _cursorIndexOfLatestAccess: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "latestAccess")
          val _cursorIndexOfWatchCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "watchCount")
          val _cursorIndexOfProgressTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_time")
          // Pre-sized to the row count, so filling it never resizes.
          val _result: MutableList<StreamStatisticsEntry> = ArrayList<StreamStatisticsEntry>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: StreamStatisticsEntry
            val _tmpUid: Long
            _tmpUid = _cursor.getLong(_cursorIndexOfUid)
            val _tmpServiceId: Int
            _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId)
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfStreamType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStreamType)
            }
            val _tmpStreamType: StreamType
            // stream_type is stored as the constant's name. A NULL fails on the !! with a
            // NullPointerException, and a name with no matching StreamType makes valueOf throw
            // IllegalArgumentException. Either error ends the Flowable.
            _tmpStreamType = StreamType.valueOf(_tmp!!)
            val _tmpDuration: Long
            // duration, viewed, stream_id and watchCount are read with getLong and no null check,
            // so a NULL in any of them comes back as 0.
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpUploader: String?
            if (_cursor.isNull(_cursorIndexOfUploader)) {
              _tmpUploader = null
            } else {
              _tmpUploader = _cursor.getString(_cursorIndexOfUploader)
            }
            val _tmpUploaderId: String?
            if (_cursor.isNull(_cursorIndexOfUploaderId)) {
              _tmpUploaderId = null
            } else {
              _tmpUploaderId = _cursor.getString(_cursorIndexOfUploaderId)
            }
            val _tmpUploaderThumbnailUrl: String?
            if (_cursor.isNull(_cursorIndexOfUploaderThumbnailUrl)) {
              _tmpUploaderThumbnailUrl = null
            } else {
              _tmpUploaderThumbnailUrl = _cursor.getString(_cursorIndexOfUploaderThumbnailUrl)
            }
            val _tmpThumbnailUrl: String?
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl)
            }
            val _tmpViewed: Long
            _tmpViewed = _cursor.getLong(_cursorIndexOfViewed)
            val _tmpStreamId: Long
            _tmpStreamId = _cursor.getLong(_cursorIndexOfStreamId)
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfLatestAccess)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLatestAccess)
            }
            val _tmpLatestAccess: OffsetDateTime?
            if (_tmp_1 == null) {
              _tmpLatestAccess = null
            } else {
              // access_date holds epoch milliseconds. For example, 1500 becomes 1.5 s past the
              // epoch at offset UTC, whatever the device's zone is.
              _tmpLatestAccess = OffsetDateTime.ofInstant(Instant.ofEpochMilli(_tmp_1),
                  ZoneOffset.UTC)
            }
            val _tmpWatchCount: Long
            _tmpWatchCount = _cursor.getLong(_cursorIndexOfWatchCount)
            // uid is read but not passed to the entry (it equals stream_id)
            _item = StreamStatisticsEntry(_tmpServiceId,_tmpUrl,_tmpTitle,_tmpStreamType,_tmpDuration,_tmpUploader,_tmpUploaderId,_tmpThumbnailUrl,_tmpUploaderThumbnailUrl,_tmpStreamId,_tmpLatestAccess,_tmpViewed)
            // watchCount is not a constructor argument, so it is set after construction.
            _item.watchCount = _tmpWatchCount
            // finished is computed only when a saved position exists. With no stream_state row,
            // the entry keeps whatever value its constructor left.
            if (!_cursor.isNull(_cursorIndexOfProgressTime)) {
              _item.finished = StreamStateEntity(_tmpStreamId,
                  _cursor.getLong(_cursorIndexOfProgressTime)).isFinished(_tmpDuration)
            }
            _result.add(_item)
          }
          return _result
        } finally {
          // Closed on both the normal and the exception path, so a failed mapping does not leak
          // the cursor.
          _cursor.close()
        }
      }

      // Returns the pooled query only when the Callable is garbage collected, which keeps it alive
      // for as long as the Flowable can re-run it.
      public fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun insert(streamHistoryEntity: StreamHistoryEntity): Long {
    // Throws IllegalStateException if the calling context belongs to a suspending transaction but
    // this thread is not inside it.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfStreamHistoryEntity.insertAndReturnId(streamHistoryEntity)
      // Marks the transaction for commit. If insertAndReturnId throws, this step is skipped and
      // endTransaction rolls the transaction back.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteAll(): Int {
    __db.assertNotSuspendingTransaction()
    // Acquired before the transaction and released in finally after endTransaction, so the cached
    // statement is returned even when execution throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    __db.beginTransaction()
    try {
      // Returns the number of rows removed, which is 0 when the table is already empty.
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  public override fun setViewed(streamId: Long, viewed: Long): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfViewedStreamHistory.acquire()
    // The binding order follows the shared statement's placeholders: index 1 takes the viewed
    // value and index 2 the stream id. Swapping them would match rows by the viewed value.
    _stmt.bindLong(1, viewed)
    _stmt.bindLong(2, streamId)
    __db.beginTransaction()
    try {
      // Returns the number of rows the statement changed, which is 0 when none matched.
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      __preparedStmtOfViewedStreamHistory.release(_stmt)
    }
  }
}
