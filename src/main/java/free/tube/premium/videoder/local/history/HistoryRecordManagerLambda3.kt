package free.tube.premium.videoder.local.history

import free.tube.premium.videoder.local.history.HistoryRecordManager
import org.schabi.newpipe.extractor.InfoItem
import org.schabi.newpipe.extractor.stream.StreamInfoItem

class HistoryRecordManagerLambda3(val manager:HistoryRecordManager, val item:StreamInfoItem, val classId:Int):java.util.concurrent.Callable<Any?> {
    override public fun call():Any?{
      // classId 0 runs the stream id lookup inside a database transaction
      when(classId){
      // A stream that is not stored gives null.
      0-> return manager?.database?.runInTransaction ( HistoryRecordManagerLambda3 (manager,item,1)) as Long?
      else-> return returnLong(manager,item)
      }
  }
  fun returnLong(realManager:HistoryRecordManager,realItem:StreamInfoItem):Any?{
    // Looks up the stored stream id by service id and url, with the service id widened to Long for
    // the call.
    return realManager.streamTable.getStreamIdInternal((realItem as InfoItem).serviceId.toLong(), realItem.url)
  }
}
