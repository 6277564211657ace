package free.tube.premium.videoder.database.playlist.dao;

import androidx.room.Dao;

@Dao
public abstract class PlaylistRemoteDAO {
}
