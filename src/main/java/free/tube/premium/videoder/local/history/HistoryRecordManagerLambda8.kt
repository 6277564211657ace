package free.tube.premium.videoder.local.history

import com.applovin.impl.`i5$$ExternalSyntheticLambda0`
import free.tube.premium.videoder.local.history.HistoryRecordManager
import org.schabi.newpipe.extractor.stream.StreamInfo

class HistoryRecordManagerLambda8(val manager:HistoryRecordManager, val info:StreamInfo, val id:Long): io.reactivex.functions.Action {
    override public fun run(){
       val action = `i5$$ExternalSyntheticLambda0`(manager, info, id, 2);
       // The whole action runs inside one database transaction and commits only if it finishes
       // without throwing.
       manager.database.runInTransaction(action);
    }
}
