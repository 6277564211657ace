package free.tube.premium.videoder.database.playlist.dao;

import androidx.room.Dao;

import free.tube.premium.videoder.database.playlist.PlaylistMetadataEntry;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public abstract class PlaylistStreamDAO {
    /**
     * Every local playlist by name with the count of its streams. Queried again whenever
     * playlists or playlist_stream_join changes.
     */
    public abstract Flowable<List<PlaylistMetadataEntry>> getPlaylistMetadata();
}
