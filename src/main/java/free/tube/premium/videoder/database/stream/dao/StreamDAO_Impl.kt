/*
 * Stores stream metadata rows. upsert looks up the uid stored for a service id and url, then
 * either inserts the entity or rewrites that row's columns, all in one transaction, and returns
 * the uid. Both write statements share bindColumns, which fills the nine metadata columns starting
 * at a given placeholder, so insert and update differ only in where uid and viewed go.
 */
package free.tube.premium.videoder.database.stream.dao

import android.database.Cursor

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement

import free.tube.premium.videoder.database.AppDatabase_Impl
import free.tube.premium.videoder.database.stream.model.StreamEntity

/**
 * Room DAO implementation for streams. A stream is known by its service id and url; uid is the
 * row id the other tables point at.
 */
public class StreamDAO_Impl(
  __db: AppDatabase_Impl
) : StreamDAO() {
  public val __db: AppDatabase_Impl = __db

  public val __insertionAdapterOfStreamEntity: EntityInsertionAdapter<StreamEntity> =
      object : EntityInsertionAdapter<StreamEntity>(__db) {
    // uid 0 binds NULL, so SQLite generates the row id.
    override fun createQuery(): String = "INSERT OR ABORT INTO `streams` (`uid`,`service_id`," +
        "`url`,`title`,`stream_type`,`duration`,`uploader`,`uploader_id`,`thumbnail_url`," +
        "`uploader_thumbnail_url`,`viewed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

    // Placeholder 1 is uid, 2 to 10 are the metadata columns and 11 is viewed.
    override fun bind(stmt: SupportSQLiteStatement, value: StreamEntity) {
      stmt.bindLong(1, value.uid)
      bindColumns(stmt, 2, value)
      stmt.bindLong(11, value.viewed)
    }
  }

  // viewed is left as stored.
  public val __updateAdapterOfStreamEntity: EntityDeletionOrUpdateAdapter<StreamEntity> =
      object : EntityDeletionOrUpdateAdapter<StreamEntity>(__db) {
    override fun createQuery(): String = "UPDATE OR ABORT `streams` SET `service_id` = ?," +
        "`url` = ?,`title` = ?,`stream_type` = ?,`duration` = ?,`uploader` = ?,`uploader_id` = ?," +
        "`thumbnail_url` = ?,`uploader_thumbnail_url` = ? WHERE `uid` = ?"

    // Here bindColumns fills placeholders 1 to 9, and uid lands on 10, the WHERE clause.
    override fun bind(stmt: SupportSQLiteStatement, value: StreamEntity) {
      bindColumns(stmt, 1, value)
      stmt.bindLong(10, value.uid)
    }
  }

  /**
   * Inserts a new stream or updates the stored one with the same service and url, and returns
   * its uid either way.
   */
  public override fun upsert(entity: StreamEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Example: a stream already stored as uid 42 sets entity.uid to 42, updates row 42 and
      // returns 42. An unknown stream is inserted and its new row id is returned. In the first
      // case the caller's entity is changed.
      val _id: Long? = getStreamIdInternal(entity.serviceId.toLong(), entity.url)
      val _result: Long
      if (_id == null) {
        _result = __insertionAdapterOfStreamEntity.insertAndReturnId(entity)
      } else {
        entity.uid = _id
        __updateAdapterOfStreamEntity.handle(entity)
        _result = _id
      }
      // If the lookup or the write throws, this line is skipped and endTransaction rolls both
      // back.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun getStreamIdInternal(serviceId: Long, url: String?): Long? {
    val _sql: String = "SELECT uid FROM streams WHERE url = ? AND service_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    // A null url binds NULL, and url = NULL is never true in SQL, so no uid is found and upsert
    // inserts a new row.
    if (url == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, url)
    }
    _statement.bindLong(2, serviceId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false)
    try {
      // Only the first matching row is read. No row gives null.
      return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getLong(0) else null
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Binds service_id to uploader_thumbnail_url, nine columns from index on.
   */
  private fun bindColumns(stmt: SupportSQLiteStatement, index: Int, value: StreamEntity) {
    stmt.bindLong(index, value.serviceId.toLong())
    // The enum is stored by its name, and a null type binds NULL. With index 2, these three values
    // go to placeholders 3 to 5.
    val _texts = arrayOf(value.url, value.title, value.streamType?.name)
    for (i in _texts.indices) {
      if (_texts[i] == null) stmt.bindNull(index + 1 + i) else stmt.bindString(index + 1 + i, _texts[i])
    }
    val _duration: Long? = value.duration
    if (_duration == null) stmt.bindNull(index + 4) else stmt.bindLong(index + 4, _duration)
    val _more = arrayOf(value.uploader, value.uploaderId, value.thumbnailUrl, value.uploaderThumbnailUrl)
    for (i in _more.indices) {
      if (_more[i] == null) stmt.bindNull(index + 5 + i) else stmt.bindString(index + 5 + i, _more[i])
    }
  }
}
