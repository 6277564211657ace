/*
 * Runs one of two single-statement writes on the stream history table for a given stream id,
 * chosen by classId: 0 marks the stream's history as viewed, and any other value deletes its
 * history. Both methods take a shared prepared statement, bind the arguments and execute it inside
 * their own transaction. They return the number of rows changed, which is 0 when no row has that
 * stream id.
 */
package free.tube.premium.videoder.local.history

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import free.tube.premium.videoder.database.history.dao.StreamHistoryDAO_Impl
import free.tube.premium.videoder.local.history.HistoryRecordManager

class HistoryRecordManagerLambda1(val manager:HistoryRecordManager, val streamId:Long, val classId:Int):java.util.concurrent.Callable<Any?> {
    override public fun call(): Any?{
      when(classId){
      0-> return markStreamViewed(manager,streamId)
      else-> return deleteStream(manager,streamId)
      }
  }
  fun deleteStream(realManager:HistoryRecordManager,realStreamId:Long): Int{
    val streamHistoryTable = realManager.streamHistoryTable as StreamHistoryDAO_Impl
    val database: RoomDatabase = streamHistoryTable.__db
    database.assertNotSuspendingTransaction()
    val statement: SharedSQLiteStatement = streamHistoryTable.__preparedStmtOfDeleteStreamHistory
    // The acquired statement is handed back through release in the outer finally, so it goes back
    // to the shared statement even when the write throws.
    val boundStatement: SupportSQLiteStatement = statement.acquire()
    boundStatement.bindLong(1, realStreamId)
    try {
        database.beginTransaction()
        try {
            val deleted = boundStatement.executeUpdateDelete()
            database.setTransactionSuccessful()
            return deleted
        } finally {
            database.endTransaction()
        }
    } finally {
        statement.release(boundStatement)
    }
  }
  fun markStreamViewed(realManager:HistoryRecordManager,realStreamId:Long): Int{
    val streamHistoryTable = realManager.streamHistoryTable as StreamHistoryDAO_Impl
    val database: RoomDatabase = streamHistoryTable.__db
    database.assertNotSuspendingTransaction()
    val statement: SharedSQLiteStatement = streamHistoryTable.__preparedStmtOfViewedStreamHistory
    val boundStatement: SupportSQLiteStatement = statement.acquire()
    // Bind positions must follow the placeholder order of the prepared statement: the viewed value
    // 1 goes first and the stream id second.
    boundStatement.bindLong(1, 1L)
    boundStatement.bindLong(2, realStreamId)
    try {
        database.beginTransaction()
        try {
            val updated = boundStatement.executeUpdateDelete()
            database.setTransactionSuccessful()
            return updated
        } finally {
            database.endTransaction()
        }
    } finally {
        statement.release(boundStatement)
    }
  }
}
