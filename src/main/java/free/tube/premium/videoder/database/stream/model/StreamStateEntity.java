package free.tube.premium.videoder.database.stream.model;

import androidx.room.Entity;

@Entity
public class StreamStateEntity {
    public final long streamUid;
    /**
     * Both fields are final, so recording new progress needs a new instance.
     */
    public final long progressTime;

    public StreamStateEntity(final long streamUid,
                             final long progressTime) {
        this.streamUid = streamUid;
        this.progressTime = progressTime;
    }
}
