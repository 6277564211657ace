/*
 * Adds a play of a stream to the watch history and counts back-to-back plays of the same stream on
 * one row. classId 0 runs a copy of this callable with classId 1 through the database's
 * runInTransaction, so the stream upsert, the read of the newest history row and the write happen
 * together. returnCallable first stores the stream built from the item to get its id. It then
 * compares that id with the history row that has the latest access date.
 */
package free.tube.premium.videoder.local.history

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import free.tube.premium.videoder.database.Converters
import free.tube.premium.videoder.database.history.dao.StreamHistoryDAO_Impl
import free.tube.premium.videoder.database.history.model.StreamHistoryEntity
import free.tube.premium.videoder.database.stream.model.StreamEntity
import free.tube.premium.videoder.local.history.HistoryRecordManager
import free.tube.premium.videoder.util.AppUtils
import free.tube.premium.videoder.util.ImageUtils
import java.util.Date
import org.schabi.newpipe.extractor.stream.StreamInfoItem

class HistoryRecordManagerLambda2(val manager:HistoryRecordManager, val item:StreamInfoItem, val date:java.util.Date, val classId:Int):java.util.concurrent.Callable<Any?> {
    override public fun call():Any?{
        // classId 0 runs the stream history update inside a database transaction
        when(classId){
        0-> return manager?.database?.runInTransaction ( HistoryRecordManagerLambda2 (manager,item,date,1)) as Long
        else-> return returnCallable(manager,item,date)
        }
    }
    fun returnCallable(realManager:HistoryRecordManager,realItem:StreamInfoItem,realDate:java.util.Date):Any?{
      val streamEntity = StreamEntity(realItem.getServiceId(), realItem.getName(), realItem.getUrl(),
          realItem.getStreamType(), ImageUtils.choosePreferredImage(realItem.getThumbnails()),
          realItem.getUploaderName(), AppUtils.getChannelId(realItem.getUploaderUrl()),
          ImageUtils.choosePreferredImage(realItem.getUploaderAvatars()), realItem.getDuration())
      // The returned id is what the newest history row's streamUid is compared against below.
      val streamId: Long = realManager.streamTable.upsert(streamEntity)
      val streamHistoryTable = realManager.streamHistoryTable as StreamHistoryDAO_Impl
      val query = RoomSQLiteQuery.acquire(
          "SELECT * FROM stream_history WHERE access_date = (SELECT MAX(access_date) FROM stream_history)", 0)
      val database: RoomDatabase = streamHistoryTable.__db
      database.assertNotSuspendingTransaction()
      val cursor: Cursor = DBUtil.query(database, query, false)
      var latestEntry:StreamHistoryEntity? = null
      try {
        val streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_id")
        val accessDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "access_date")
        val repeatCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_count")
        val viewedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viewed")
        if (cursor.moveToFirst()) {
          val entryStreamId = cursor.getLong(streamIdIndex)
          val accessDate: Date? = Converters.fromTimestamp(
              if (!cursor.isNull(accessDateIndex)) cursor.getLong(accessDateIndex) else null)
          val repeatCount = cursor.getLong(repeatCountIndex)
          val viewed = cursor.getLong(viewedIndex)
          latestEntry = StreamHistoryEntity(entryStreamId, accessDate, repeatCount, viewed)
        }
      } finally {
        cursor.close()
        query.release()
      }
      // Example: the newest row is stream 42 at 10:00 with repeat count 2; playing stream 42 at
      // 10:05 deletes that row and inserts stream 42 at 10:05 with count 3, while playing stream
      // 43 inserts stream 43 at 10:05 with count 1 and viewed 0.
      if (latestEntry != null && latestEntry.streamUid == streamId) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
          // The old row is deleted before the changed copy is inserted, so repeated plays end up
          // as one row instead of two.
          streamHistoryTable.__deletionAdapterOfStreamHistoryEntity.handle(latestEntry)
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
        latestEntry.accessDate = realDate
        latestEntry.repeatCount += 1L
        return  streamHistoryTable.insert(latestEntry)
      } else {
        var streamHistoryEntity = StreamHistoryEntity(streamId, realDate , 1L ,  0L );
        return streamHistoryTable.insert(streamHistoryEntity);
      }
    }
}
