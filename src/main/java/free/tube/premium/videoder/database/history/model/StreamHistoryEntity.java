/*
 * A Room row of stream_history, recording one access of a stream with its repeat count and viewed
 * value.
 */
package free.tube.premium.videoder.database.history.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;

/**
 * The key pairs stream and access date, so one stream can have many rows but only one per date
 * value.
 */
@Entity(tableName = "stream_history", primaryKeys = {"stream_id", "access_date"})
public class StreamHistoryEntity {

	@ColumnInfo(name = "stream_id")
	public final long streamUid;

	@ColumnInfo(name = "access_date")
	public Date accessDate;

	@ColumnInfo(name = "repeat_count")
	public long repeatCount;

	@ColumnInfo(name = "viewed")
	public final long viewed;

	public StreamHistoryEntity(final long streamUid, final Date accessDate,
						final long repeatCount, final long viewed) {

		this.streamUid = streamUid;
		this.accessDate = accessDate;
		this.repeatCount = repeatCount;
		this.viewed = viewed;
	}
}
