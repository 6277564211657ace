/*
 * Maps the reply to a playlists-for-videos request down to its playlist entries; the two nested
 * wrappers each hold one field, and every getter returns null when its key is absent.
 */
package free.tube.premium.videoder.models.response.playlists.getplaylist;

import java.util.List;

/** The user's playlists for a video: contents[0].addToPlaylistRenderer.playlists[]. */
public class GetAddToPlaylistsResponse {
    /**
     * A null or empty list means there is no first element to read, so check its size first.
     */
    private List<ContentsItem> contents;

    public List<ContentsItem> getContents() {
        return contents;
    }

    public static class ContentsItem {
        private AddToPlaylistRenderer addToPlaylistRenderer;

        public AddToPlaylistRenderer getAddToPlaylistRenderer() {
            return addToPlaylistRenderer;
        }
    }

    public static class AddToPlaylistRenderer {
        private List<PlaylistsItem> playlists;

        public List<PlaylistsItem> getPlaylists() {
            return playlists;
        }
    }
}
