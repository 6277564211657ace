package free.tube.premium.videoder.database.stream.dao;

import androidx.room.Dao;

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;

@Dao
public abstract class StreamStateDAO {
    /**
     * The state comes back as a Flowable for the given streamUid; callers subscribe to read it.
     */
    public abstract FlowableFlatMapMaybe getState(long streamUid);
}
