/*
 * Produces the library's list of local playlists, each with its stream count, as a Flowable.
 * RxRoom re-runs the query when either playlists or playlist_stream_join changes, so adding a
 * stream to a playlist also refreshes its count.
 */
package free.tube.premium.videoder.database.playlist.dao

import android.database.Cursor

import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.util.DBUtil

import free.tube.premium.videoder.database.AppDatabase_Impl
import free.tube.premium.videoder.database.playlist.PlaylistMetadataEntry

import io.reactivex.Flowable

import java.util.concurrent.Callable

/**
 * Room DAO implementation for playlist_stream_join.
 */
public class PlaylistStreamDAO_Impl(
  __db: AppDatabase_Impl
) : PlaylistStreamDAO() {
  public val __db: AppDatabase_Impl = __db

  /**
   * The left join keeps playlists without streams, with a count of 0.
   */
  public override fun getPlaylistMetadata(): Flowable<MutableList<PlaylistMetadataEntry>> {
    // A playlist with three join rows groups into one row with streamCount 3. Playlists are
    // ordered by name, ignoring case.
    val _sql: String = "SELECT uid, name, thumbnail_url, COUNT(playlist_id) AS streamCount" +
        " FROM playlists LEFT JOIN playlist_stream_join ON uid = playlist_id" +
        " GROUP BY uid ORDER BY name COLLATE NOCASE ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return RxRoom.createFlowable(__db, arrayOf<String>("playlists", "playlist_stream_join"), object :
        Callable<MutableList<PlaylistMetadataEntry>> {
      public override fun call(): MutableList<PlaylistMetadataEntry> {
        // Each run opens a new cursor and builds a fresh list, and the cursor is closed even if a
        // read throws.
        val _cursor: Cursor = DBUtil.query(__db, _statement, false)
        try {
          val _result: MutableList<PlaylistMetadataEntry> = ArrayList<PlaylistMetadataEntry>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // Columns are read by position, 0 to 3, so the SELECT list order must match the
            // constructor's arguments.
            _result.add(PlaylistMetadataEntry(_cursor.getLong(0), _cursor.getString(1),
                _cursor.getString(2), _cursor.getLong(3)))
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
}
