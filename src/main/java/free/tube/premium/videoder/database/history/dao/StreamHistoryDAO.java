package free.tube.premium.videoder.database.history.dao;

import androidx.room.Dao;

import free.tube.premium.videoder.database.history.model.StreamHistoryEntity;
import free.tube.premium.videoder.database.stream.StreamStatisticsEntry;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public abstract class StreamHistoryDAO {
	/**
	 * The result is a Flowable, so callers get statistics by subscribing.
	 */
	public abstract Flowable<List<StreamStatisticsEntry>> getStatistics();

	public abstract long insert(StreamHistoryEntity streamHistoryEntity);

	public abstract int deleteAll();

	/**
	 * Sets viewed on every history row of the stream and returns the number of rows changed.
	 */
	public abstract int setViewed(long streamId, long viewed);
}
