package free.tube.premium.videoder.database.history.dao;

import androidx.room.Dao;

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;

@Dao
public abstract class StreamHistoryDAO {
	/**
	 * The result is a Flowable, so callers get statistics by subscribing.
	 */
	public abstract FlowableFlatMapMaybe getStatistics();
}
