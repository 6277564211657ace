/*
 * Lists and deletes the service playlists saved in the library through the remote-playlist DAO,
 * with each call subscribed on the io scheduler.
 */
package free.tube.premium.videoder.local.playlist;

import free.tube.premium.videoder.database.AppDatabase;
import free.tube.premium.videoder.database.playlist.dao.PlaylistRemoteDAO;
import free.tube.premium.videoder.database.playlist.model.PlaylistRemoteEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The service's playlists kept in the library. Results run on the io scheduler.
 */
public class RemotePlaylistManager {
    private final PlaylistRemoteDAO playlistRemoteTable;

    public RemotePlaylistManager(final AppDatabase db) {
        playlistRemoteTable = db.playlistRemoteDAO();
    }

    /**
     * subscribeOn only moves the subscription to io; the list is re-emitted each time the DAO's
     * Flowable emits.
     */
    public Flowable<List<PlaylistRemoteEntity>> getPlaylists() {
        return playlistRemoteTable.getAll().subscribeOn(Schedulers.io());
    }

    /**
     * The delete runs on subscription and again on each re-subscription; the emitted count is the
     * DAO's return value.
     */
    public Single<Integer> deletePlaylist(final long playlistId) {
        return Single.fromCallable(() -> playlistRemoteTable.deletePlaylist(playlistId))
                .subscribeOn(Schedulers.io());
    }
}
