/*
 * Keeps the user's own playlists in the local database through two DAOs taken once from the
 * database at construction. Creating and deleting run as RxJava Singles, and listing runs as a
 * Flowable, all subscribed on the io scheduler. The Singles do no work until subscribed, and each
 * new subscription repeats the insert or delete. Nothing here switches back to the main thread, so
 * a caller that updates views from a Single's result must add its own observeOn.
 */
package free.tube.premium.videoder.local.playlist;

import free.tube.premium.videoder.database.AppDatabase;
import free.tube.premium.videoder.database.playlist.PlaylistMetadataEntry;
import free.tube.premium.videoder.database.playlist.dao.PlaylistDAO;
import free.tube.premium.videoder.database.playlist.dao.PlaylistStreamDAO;
import free.tube.premium.videoder.database.playlist.model.PlaylistEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The user's local playlists. Results run on the io scheduler.
 */
public class LocalPlaylistManager {
    private final PlaylistDAO playlistTable;
    private final PlaylistStreamDAO playlistStreamTable;

    /**
     * Both DAOs come from the same database, so playlist rows and their metadata query read one
     * store.
     */
    public LocalPlaylistManager(final AppDatabase db) {
        playlistTable = db.playlistDAO();
        playlistStreamTable = db.playlistStreamDAO();
    }

    /**
     * Creates an empty playlist and emits its uid.
     */
    public Single<Long> createPlaylist(final String name) {
        // fromCallable defers the insert to subscription time, so building the Single alone writes
        // nothing; subscribing twice inserts two playlists with the same name.
        return Single.fromCallable(() -> playlistTable.insert(new PlaylistEntity(name, null)))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The list comes from the playlist-stream DAO's metadata query, not the playlist DAO, so each
     * entry carries metadata rather than a bare entity.
     */
    public Flowable<List<PlaylistMetadataEntry>> getPlaylists() {
        return playlistStreamTable.getPlaylistMetadata().subscribeOn(Schedulers.io());
    }

    /**
     * Emits the number of playlists deleted, 0 when none has this uid.
     */
    public Single<Integer> deletePlaylist(final long playlistId) {
        return Single.fromCallable(() -> playlistTable.deletePlaylist(playlistId))
                .subscribeOn(Schedulers.io());
    }
}
