/*
 * Wrapper around at most one PlaylistAddToOptionRenderer; the getter returns null when none was
 * filled.
 */
package free.tube.premium.videoder.models.response.playlists.getplaylist;

public class PlaylistsItem {
    private PlaylistAddToOptionRenderer playlistAddToOptionRenderer;

    public PlaylistAddToOptionRenderer getPlaylistAddToOptionRenderer() {
        return playlistAddToOptionRenderer;
    }
}
