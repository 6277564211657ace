package free.tube.premium.videoder.database.history.model;

import androidx.room.Entity;

import java.util.Date;

@Entity
public class StreamHistoryEntity {

	/**
	 * streamUid and viewed are fixed at construction; accessDate and repeatCount can be changed
	 * later.
	 */
	public final long streamUid;

	public Date accessDate;

	public long repeatCount;

	public final long viewed;

	public StreamHistoryEntity(final long streamUid, final Date accessDate,
						final long repeatCount, final long viewed) {

		this.streamUid = streamUid;
		this.accessDate = accessDate;
		this.repeatCount = repeatCount;
		this.viewed = viewed;
	}
}
