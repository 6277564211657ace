/*
 * Read-only model of one add-to-playlist option: a playlist's id, title, privacy and membership
 * marker, plus two service endpoints that each wrap a PlaylistEditEndpoint with its own playlist
 * id and action list. No field has a setter or constructor, so values arrive only by reflective
 * filling, and any getter, nested ones included, can return null.
 */
package free.tube.premium.videoder.models.response.playlists.getplaylist;

import java.util.List;

/**
 * One playlist: containsSelectedVideos is "ALL" when it holds the video; the two service
 * endpoints carry the actions that add or remove it.
 */
public class PlaylistAddToOptionRenderer {
    private String playlistId;
    private Title title;
    private String privacy;
    private String containsSelectedVideos;
    private ServiceEndpoint addToPlaylistServiceEndpoint;
    private ServiceEndpoint removeFromPlaylistServiceEndpoint;

    public String getPlaylistId() {
        return playlistId;
    }

    public Title getTitle() {
        return title;
    }

    /** PUBLIC, PRIVATE or UNLISTED. */
    public String getPrivacy() {
        return privacy;
    }

    public String getContainsSelectedVideos() {
        return containsSelectedVideos;
    }

    public ServiceEndpoint getAddToPlaylistServiceEndpoint() {
        return addToPlaylistServiceEndpoint;
    }

    public ServiceEndpoint getRemoveFromPlaylistServiceEndpoint() {
        return removeFromPlaylistServiceEndpoint;
    }

    public static class Title {
        private String simpleText;

        public String getSimpleText() {
            return simpleText;
        }
    }

    public static class ServiceEndpoint {
        private PlaylistEditEndpoint playlistEditEndpoint;

        public PlaylistEditEndpoint getPlaylistEditEndpoint() {
            return playlistEditEndpoint;
        }
    }

    public static class PlaylistEditEndpoint {
        /**
         * The playlist this edit targets, held apart from the outer playlistId.
         */
        private String playlistId;
        /**
         * May be null or empty; each ActionsItem is one edit the endpoint carries.
         */
        private List<ActionsItem> actions;

        public String getPlaylistId() {
            return playlistId;
        }

        public List<ActionsItem> getActions() {
            return actions;
        }
    }
}
