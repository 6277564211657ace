/*
 * Writes the playlists table. insert adds a row and returns its new row id, and deletePlaylist
 * removes a row by uid and returns how many rows went. Each runs its statement inside a
 * transaction that commits only when setTransactionSuccessful is reached, so a thrown error leaves
 * endTransaction to roll the change back.
 */
package free.tube.premium.videoder.database.playlist.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import free.tube.premium.videoder.database.AppDatabase_Impl
import free.tube.premium.videoder.database.playlist.model.PlaylistEntity

/**
 * Room DAO implementation for playlists.
 */
public class PlaylistDAO_Impl(
  __db: AppDatabase_Impl
) : PlaylistDAO() {
  public val __db: AppDatabase_Impl = __db

  public val __insertionAdapterOfPlaylistEntity: EntityInsertionAdapter<PlaylistEntity> =
      object : EntityInsertionAdapter<PlaylistEntity>(__db) {
    // nullif turns a uid of 0 into NULL, so a fresh entity gets a generated uid. OR ABORT makes a
    // constraint clash throw instead of replacing the row.
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `playlists` (`uid`,`name`,`thumbnail_url`) VALUES (nullif(?, 0),?,?)"

    override fun bind(stmt: SupportSQLiteStatement, value: PlaylistEntity) {
      stmt.bindLong(1, value.uid)
      if (value.name == null) stmt.bindNull(2) else stmt.bindString(2, value.name)
      if (value.thumbnailUrl == null) stmt.bindNull(3) else stmt.bindString(3, value.thumbnailUrl)
    }
  }

  public val __preparedStmtOfDeletePlaylist: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM playlists WHERE uid = ?"
  }

  public override fun insert(playlist: PlaylistEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfPlaylistEntity.insertAndReturnId(playlist)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deletePlaylist(playlistId: Long): Int {
    __db.assertNotSuspendingTransaction()
    // The shared statement is handed back in the finally block after endTransaction, so it returns
    // for reuse even when the delete throws. An unknown uid deletes nothing and yields 0.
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
