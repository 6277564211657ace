/*
 * Reads and deletes rows of remote_playlists. getAll wraps one prepared query in an RxJava
 * Flowable that RxRoom re-runs whenever remote_playlists changes. Each run turns the cursor into a
 * fresh list of entities sorted by name. deletePlaylist binds a uid to a shared delete statement,
 * runs it in a transaction and returns the number of rows removed.
 */
package free.tube.premium.videoder.database.playlist.dao

import android.database.Cursor

import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement

import free.tube.premium.videoder.database.AppDatabase_Impl
import free.tube.premium.videoder.database.playlist.model.PlaylistRemoteEntity

import io.reactivex.Flowable

import java.util.concurrent.Callable

/**
 * Room DAO implementation for remote_playlists.
 */
public class PlaylistRemoteDAO_Impl(
  __db: AppDatabase_Impl
) : PlaylistRemoteDAO() {
  public val __db: AppDatabase_Impl = __db

  public val __preparedStmtOfDeletePlaylist: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM remote_playlists WHERE uid = ?"
  }

  public override fun getAll(): Flowable<MutableList<PlaylistRemoteEntity>> {
    // COLLATE NOCASE puts "apple" before "Banana", where the default binary order would put
    // uppercase names first.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM remote_playlists ORDER BY name COLLATE NOCASE ASC", 0)
    return RxRoom.createFlowable(__db, arrayOf<String>("remote_playlists"), object :
        Callable<MutableList<PlaylistRemoteEntity>> {
      public override fun call(): MutableList<PlaylistRemoteEntity> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false)
        try {
          // Columns are found by name, so the column order of SELECT * does not matter. A missing
          // column throws rather than reading the wrong one.
          val _cursorIndexOfUid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "uid")
          val _cursorIndexOfServiceId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id")
          val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfThumbnailUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url")
          val _cursorIndexOfUploader: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "uploader")
          val _cursorIndexOfStreamCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_count")
          val _result: MutableList<PlaylistRemoteEntity> = ArrayList<PlaylistRemoteEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // A NULL stream_count stays null rather than becoming 0, so the entity keeps a missing
            // count apart from a count of zero.
            val _item = PlaylistRemoteEntity(_cursor.getInt(_cursorIndexOfServiceId),
                _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfUrl),
                _cursor.getString(_cursorIndexOfThumbnailUrl), _cursor.getString(_cursorIndexOfUploader),
                if (_cursor.isNull(_cursorIndexOfStreamCount)) null else _cursor.getLong(_cursorIndexOfStreamCount))
            // The constructor takes no uid, so the row id is set afterwards.
            _item.uid = _cursor.getLong(_cursorIndexOfUid)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query serves every re-emission, so it is released only when the callable is collected.
      public fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun deletePlaylist(playlistId: Long): Int {
    __db.assertNotSuspendingTransaction()
    // The statement goes back to the shared pool in finally, after endTransaction, whether or not
    // the delete succeeded.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePlaylist.acquire()
    _stmt.bindLong(1, playlistId)
    __db.beginTransaction()
    try {
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeletePlaylist.release(_stmt)
    }
  }
}
