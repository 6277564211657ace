package free.tube.premium.videoder.database.playlist.dao;

import androidx.room.Dao;

import free.tube.premium.videoder.database.playlist.model.PlaylistRemoteEntity;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public abstract class PlaylistRemoteDAO {
    /**
     * Every remote playlist, by name. Queried again whenever remote_playlists changes.
     */
    public abstract Flowable<List<PlaylistRemoteEntity>> getAll();

    public abstract int deletePlaylist(long playlistId);
}
