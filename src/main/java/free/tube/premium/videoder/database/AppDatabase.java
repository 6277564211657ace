/*
 * Room database declaration: the six entity classes, schema version 1 and the Date converters,
 * with one abstract getter per DAO that AppDatabase_Impl fills in. The version here has to match
 * the number passed to RoomOpenHelper.Delegate in AppDatabase_Impl. With exportSchema set to
 * false, no schema file is written.
 */
package free.tube.premium.videoder.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import free.tube.premium.videoder.database.history.dao.SearchHistoryDAO;
import free.tube.premium.videoder.database.history.dao.StreamHistoryDAO;
import free.tube.premium.videoder.database.history.model.SearchHistoryEntry;
import free.tube.premium.videoder.database.history.model.StreamHistoryEntity;
import free.tube.premium.videoder.database.playlist.dao.PlaylistDAO;
import free.tube.premium.videoder.database.playlist.dao.PlaylistRemoteDAO;
import free.tube.premium.videoder.database.playlist.dao.PlaylistStreamDAO;
import free.tube.premium.videoder.database.playlist.model.PlaylistEntity;
import free.tube.premium.videoder.database.playlist.model.PlaylistRemoteEntity;
import free.tube.premium.videoder.database.stream.dao.StreamDAO;
import free.tube.premium.videoder.database.stream.dao.StreamStateDAO;
import free.tube.premium.videoder.database.stream.model.StreamEntity;
import free.tube.premium.videoder.database.stream.model.StreamStateEntity;

/**
 * The app's Room database. Room's annotation processor is not run: AppDatabase_Impl and the DAO
 * _Impl classes are written by hand, and Room.databaseBuilder finds AppDatabase_Impl by name.
 */
@Database(entities = {SearchHistoryEntry.class, StreamEntity.class, StreamHistoryEntity.class,
        StreamStateEntity.class, PlaylistEntity.class, PlaylistRemoteEntity.class},
        version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {
    // GAGTubeDatabase passes this to Room.databaseBuilder as the file name; a different name would
    // open a separate, empty database file.
    public static final String DATABASE_NAME = "gagtube.db";

    // Each getter returns the same DAO on every call, because AppDatabase_Impl caches the instance
    // after its first use.
    public abstract SearchHistoryDAO searchHistoryDAO();

    public abstract StreamDAO streamDAO();

    public abstract StreamHistoryDAO streamHistoryDAO();

    public abstract StreamStateDAO streamStateDAO();

    public abstract PlaylistDAO playlistDAO();

    public abstract PlaylistStreamDAO playlistStreamDAO();

    public abstract PlaylistRemoteDAO playlistRemoteDAO();
}
