package free.tube.premium.videoder.database.playlist.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A local playlist. uid is generated on insert; the streams are rows of playlist_stream_join.
 */
@Entity(tableName = "playlists", indices = {@Index(value = "name")})
public class PlaylistEntity {
    @ColumnInfo(name = "uid")
    @PrimaryKey(autoGenerate = true)
    public long uid;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "thumbnail_url")
    public String thumbnailUrl;

    public PlaylistEntity(final String name, final String thumbnailUrl) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }
}
