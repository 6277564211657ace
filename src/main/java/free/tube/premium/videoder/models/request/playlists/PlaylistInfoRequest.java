package free.tube.premium.videoder.models.request.playlists;

import free.tube.premium.videoder.models.request.BaseRequest;

/** A playlist page; browseId is "VL" followed by the playlist id. */
public class PlaylistInfoRequest extends BaseRequest {
    public String browseId;
}
