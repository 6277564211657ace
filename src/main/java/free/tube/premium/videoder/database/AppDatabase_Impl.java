/*
 * Room's open helper is built here from a delegate. The delegate runs CREATE_SQL on a new file,
 * drops every table in TABLES for a destructive reset and turns foreign keys on at each open.
 * TABLES also feeds the invalidation tracker and clearAllTables, so a new table must be added to
 * both TABLES and CREATE_SQL. clearAllTables empties every table in one transaction and then
 * compacts the file. The DAO getters are synchronized, so concurrent first calls still make only
 * one instance of each DAO.
 */
package free.tube.premium.videoder.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import free.tube.premium.videoder.database.history.dao.SearchHistoryDAO;
import free.tube.premium.videoder.database.history.dao.SearchHistoryDAO_Impl;
import free.tube.premium.videoder.database.history.dao.StreamHistoryDAO;
import free.tube.premium.videoder.database.history.dao.StreamHistoryDAO_Impl;
import free.tube.premium.videoder.database.playlist.dao.PlaylistDAO;
import free.tube.premium.videoder.database.playlist.dao.PlaylistDAO_Impl;
import free.tube.premium.videoder.database.playlist.dao.PlaylistRemoteDAO;
import free.tube.premium.videoder.database.playlist.dao.PlaylistRemoteDAO_Impl;
import free.tube.premium.videoder.database.playlist.dao.PlaylistStreamDAO;
import free.tube.premium.videoder.database.playlist.dao.PlaylistStreamDAO_Impl;
import free.tube.premium.videoder.database.stream.dao.StreamDAO;
import free.tube.premium.videoder.database.stream.dao.StreamDAO_Impl;
import free.tube.premium.videoder.database.stream.dao.StreamStateDAO;
import free.tube.premium.videoder.database.stream.dao.StreamStateDAO_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * The schema of AppDatabase, with the table and column names the DAO SQL uses. Each DAO is built
 * on first use and then reused.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * RoomOpenHelper stores this string in the file when it creates it and compares it on each
     * later open. Changing it while keeping version 1 makes Room refuse to open existing files.
     */
    private static final String IDENTITY_HASH = "gagtube-database-1";

    /**
     * Tables are dropped and emptied in this order. A table left out would keep its rows on
     * clearAllTables and would not be tracked for changes.
     */
    private static final String[] TABLES = {"search_history", "streams", "stream_history",
            "stream_state", "playlists", "playlist_stream_join", "remote_playlists"};

    /**
     * Table and column names here must match the statements in the DAO classes and their adapters.
     * The unique indexes on (service_id, url) make a second streams or remote_playlists row for
     * the same service and URL fail. playlist_stream_join is keyed by (playlist_id, join_index),
     * so each position holds one stream, and its deferred foreign keys are checked only at commit.
     */
    private static final String[] CREATE_SQL = {
            "CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT"
                    + " NOT NULL, `creation_date` INTEGER, `service_id` INTEGER NOT NULL,"
                    + " `search` TEXT)",
            "CREATE INDEX IF NOT EXISTS `index_search_history_search` ON `search_history`"
                    + " (`search`)",
            "CREATE TABLE IF NOT EXISTS `streams` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + " `service_id` INTEGER NOT NULL, `url` TEXT, `title` TEXT, `stream_type` TEXT,"
                    + " `duration` INTEGER, `uploader` TEXT, `uploader_id` TEXT, `thumbnail_url` TEXT,"
                    + " `uploader_thumbnail_url` TEXT, `viewed` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_streams_service_id_url` ON `streams`"
                    + " (`service_id`, `url`)",
            "CREATE TABLE IF NOT EXISTS `stream_history` (`stream_id` INTEGER NOT NULL,"
                    + " `access_date` INTEGER NOT NULL, `repeat_count` INTEGER NOT NULL,"
                    + " `viewed` INTEGER NOT NULL, PRIMARY KEY(`stream_id`, `access_date`),"
                    + " FOREIGN KEY(`stream_id`) REFERENCES `streams`(`uid`) ON UPDATE CASCADE"
                    + " ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_stream_history_stream_id` ON `stream_history`"
                    + " (`stream_id`)",
            "CREATE TABLE IF NOT EXISTS `stream_state` (`stream_id` INTEGER NOT NULL,"
                    + " `progress_time` INTEGER NOT NULL, PRIMARY KEY(`stream_id`),"
                    + " FOREIGN KEY(`stream_id`) REFERENCES `streams`(`uid`) ON UPDATE CASCADE"
                    + " ON DELETE CASCADE)",
            "CREATE TABLE IF NOT EXISTS `playlists` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT"
                    + " NOT NULL, `name` TEXT, `thumbnail_url` TEXT)",
            "CREATE INDEX IF NOT EXISTS `index_playlists_name` ON `playlists` (`name`)",
            "CREATE TABLE IF NOT EXISTS `playlist_stream_join` (`playlist_id` INTEGER NOT NULL,"
                    + " `stream_id` INTEGER NOT NULL, `join_index` INTEGER NOT NULL,"
                    + " PRIMARY KEY(`playlist_id`, `join_index`), FOREIGN KEY(`playlist_id`)"
                    + " REFERENCES `playlists`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE"
                    + " DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`stream_id`) REFERENCES"
                    + " `streams`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE"
                    + " DEFERRABLE INITIALLY DEFERRED)",
            "CREATE INDEX IF NOT EXISTS `index_playlist_stream_join_stream_id` ON"
                    + " `playlist_stream_join` (`stream_id`)",
            "CREATE TABLE IF NOT EXISTS `remote_playlists` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT"
                    + " NOT NULL, `service_id` INTEGER NOT NULL, `name` TEXT, `url` TEXT,"
                    + " `thumbnail_url` TEXT, `uploader` TEXT, `stream_count` INTEGER)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_playlists_service_id_url` ON"
                    + " `remote_playlists` (`service_id`, `url`)"};

    /**
     * These cache the DAOs and are written only inside the synchronized getters; volatile makes a
     * written reference visible to other threads.
     */
    private volatile SearchHistoryDAO _searchHistoryDAO;
    private volatile StreamDAO _streamDAO;
    private volatile StreamHistoryDAO _streamHistoryDAO;
    private volatile StreamStateDAO _streamStateDAO;
    private volatile PlaylistDAO _playlistDAO;
    private volatile PlaylistStreamDAO _playlistStreamDAO;
    private volatile PlaylistRemoteDAO _playlistRemoteDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // On open, RoomOpenHelper decides whether to create, migrate or just open the file, and it
        // calls the delegate below for each step.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Statements run in array order, so each index is created after its table.
                for (final String _sql : CREATE_SQL) {
                    _db.execSQL(_sql);
                }
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Used when Room resets the file instead of migrating it; IF EXISTS lets this run
                // on a file that lacks some of the tables.
                for (final String _table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                }
            }

            @Override
            protected void onCreate(final SupportSQLiteDatabase _db) {
                // Callbacks added on the builder hear about creation only after the tables exist.
                if (mCallbacks != null) {
                    for (final RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            // Cascading deletes (a playlist's or a stream's rows) need foreign keys on.
            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // In SQLite, foreign_keys is a per-connection setting and is off by default, so it
                // is set on every open rather than once at creation.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tracking that Room uses to tell observers which of TABLES changed.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (final RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Every file is accepted without comparing its tables to CREATE_SQL, so a column
                // that differs shows up only when a statement using it runs.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        // The name is DATABASE_NAME as passed by GAGTubeDatabase, and the factory is whatever the
        // Room builder was given, or its default.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(_openCallback)
                        .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The maps are empty because there are no shadow tables or views, so the tracker knows
        // only the names in TABLES.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // The deletes and the VACUUM below can take a long time, so a call from the main thread is
        // rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign key checks wait until commit, so deleting streams before stream_history does
            // not fail partway; the cascade rules also remove child rows as their parent rows go.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (final String _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            // Without this mark, endTransaction rolls back every delete.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Copies the write-ahead log into the main file. The cursor is closed at once, because
            // only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer one; otherwise it shrinks the file to fit the now empty tables.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    public synchronized SearchHistoryDAO searchHistoryDAO() {
        // The first call builds the DAO on this database and later calls return the same object;
        // the other getters below work the same way.
        if (_searchHistoryDAO == null) _searchHistoryDAO = new SearchHistoryDAO_Impl(this);
        return _searchHistoryDAO;
    }

    @NonNull
    @Override
    public synchronized StreamDAO streamDAO() {
        if (_streamDAO == null) _streamDAO = new StreamDAO_Impl(this);
        return _streamDAO;
    }

    @NonNull
    @Override
    public synchronized StreamHistoryDAO streamHistoryDAO() {
        if (_streamHistoryDAO == null) _streamHistoryDAO = new StreamHistoryDAO_Impl(this);
        return _streamHistoryDAO;
    }

    @NonNull
    @Override
    public synchronized StreamStateDAO streamStateDAO() {
        if (_streamStateDAO == null) _streamStateDAO = new StreamStateDAO_Impl(this);
        return _streamStateDAO;
    }

    @NonNull
    @Override
    public synchronized PlaylistDAO playlistDAO() {
        if (_playlistDAO == null) _playlistDAO = new PlaylistDAO_Impl(this);
        return _playlistDAO;
    }

    @NonNull
    @Override
    public synchronized PlaylistStreamDAO playlistStreamDAO() {
        if (_playlistStreamDAO == null) _playlistStreamDAO = new PlaylistStreamDAO_Impl(this);
        return _playlistStreamDAO;
    }

    @NonNull
    @Override
    public synchronized PlaylistRemoteDAO playlistRemoteDAO() {
        if (_playlistRemoteDAO == null) _playlistRemoteDAO = new PlaylistRemoteDAO_Impl(this);
        return _playlistRemoteDAO;
    }
}
