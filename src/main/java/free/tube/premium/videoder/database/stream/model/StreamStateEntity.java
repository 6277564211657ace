package free.tube.premium.videoder.database.stream.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "stream_state", primaryKeys = "stream_id")
public class StreamStateEntity {
    @ColumnInfo(name = "stream_id")
    public final long streamUid;
    /**
     * Both fields are final, so recording new progress needs a new instance.
     */
    @ColumnInfo(name = "progress_time")
    public final long progressTime;

    public StreamStateEntity(final long streamUid,
                             final long progressTime) {
        this.streamUid = streamUid;
        this.progressTime = progressTime;
    }

    /**
     * progressTime is in milliseconds and the duration in seconds; 90% or more counts as watched to
     * the end. An unknown duration (0 or less) never does.
     */
    public boolean isFinished(final long durationInSeconds) {
        return durationInSeconds > 0 && progressTime * 10 >= durationInSeconds * 1000 * 9;
    }
}
