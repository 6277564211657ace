/*
 * Room entity for remote_playlists that also shows up as a library item of the remote-playlist
 * kind. The constructor sets its fields once and getters read them. Only uid can change
 * afterwards, through setUid.
 */
package free.tube.premium.videoder.database.playlist.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import free.tube.premium.videoder.database.LocalItem;

/**
 * A playlist of the service kept in the library, one per service and url.
 */
@Entity(tableName = "remote_playlists",
        indices = {@Index(value = {"service_id", "url"}, unique = true)})
public class PlaylistRemoteEntity implements LocalItem {
    // uid is not in the constructor. A read fills it through setUid, and a value of 0 lets the
    // insert generate one.
    @ColumnInfo(name = "uid")
    @PrimaryKey(autoGenerate = true)
    private long uid;

    // Together with url this forms a unique index, so a second row with the same service and url
    // fails the insert's constraint check.
    @ColumnInfo(name = "service_id")
    private int serviceId;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "thumbnail_url")
    private String thumbnailUrl;

    @ColumnInfo(name = "uploader")
    private String uploader;

    // A boxed Long, so a NULL column maps to null instead of 0.
    @ColumnInfo(name = "stream_count")
    private Long streamCount;

    public PlaylistRemoteEntity(final int serviceId, final String name, final String url,
                                final String thumbnailUrl, final String uploader,
                                final Long streamCount) {
        this.serviceId = serviceId;
        this.name = name;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.uploader = uploader;
        this.streamCount = streamCount;
    }

    public long getUid() { return uid; }
    public void setUid(final long uid) { this.uid = uid; }
    public int getServiceId() { return serviceId; }
    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getUploader() { return uploader; }
    public Long getStreamCount() { return streamCount; }

    @Override
    public LocalItemType getLocalItemType() {
        return LocalItemType.PLAYLIST_REMOTE_ITEM;
    }
}
