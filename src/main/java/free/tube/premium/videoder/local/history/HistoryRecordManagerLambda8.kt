/*
 * Stores a stream and its saved playback position together in one database transaction.
 */
package free.tube.premium.videoder.local.history

import free.tube.premium.videoder.database.stream.model.StreamEntity
import free.tube.premium.videoder.database.stream.model.StreamStateEntity
import free.tube.premium.videoder.local.history.HistoryRecordManager
import org.schabi.newpipe.extractor.stream.StreamInfo

/**
 * Saves the playback position id (milliseconds) of the stream, storing the stream first.
 */
class HistoryRecordManagerLambda8(val manager:HistoryRecordManager, val info:StreamInfo, val id:Long): io.reactivex.functions.Action {
    override public fun run(){
       val action = Runnable {
           // The stream upsert runs first because the row id it returns becomes the stream id of
           // the state entry.
           manager.streamStateTable.upsert(StreamStateEntity(manager.streamTable.upsert(StreamEntity(info)), id))
       }
       manager.database.runInTransaction(action);
    }
}
