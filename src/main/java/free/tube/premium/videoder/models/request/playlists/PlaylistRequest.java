package free.tube.premium.videoder.models.request.playlists;

import free.tube.premium.videoder.models.request.BaseRequest;

/** Saves another channel's playlist to the library, or removes it. */
public class PlaylistRequest extends BaseRequest {
    public Target target;

    public static class Target {
        public String playlistId;
    }
}
