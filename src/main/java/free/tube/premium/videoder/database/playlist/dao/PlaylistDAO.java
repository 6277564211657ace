package free.tube.premium.videoder.database.playlist.dao;

import androidx.room.Dao;

import free.tube.premium.videoder.database.playlist.model.PlaylistEntity;

@Dao
public abstract class PlaylistDAO {
    /**
     * Returns the uid of the new playlist.
     */
    public abstract long insert(PlaylistEntity playlist);

    /**
     * Deletes the playlist (its stream rows go with it) and returns the number of playlists
     * deleted, 0 when none has this uid.
     */
    public abstract int deletePlaylist(long playlistId);
}
