package free.tube.premium.videoder.database.stream.dao;

import androidx.room.Dao;

import free.tube.premium.videoder.database.stream.model.StreamStateEntity;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public abstract class StreamStateDAO {
    /**
     * The state comes back as a Flowable for the given streamUid; callers subscribe to read it.
     */
    public abstract Flowable<List<StreamStateEntity>> getState(long streamUid);

    /**
     * Stores the state, replacing the one saved before for the same stream.
     */
    public abstract void upsert(StreamStateEntity state);
}
