package free.tube.premium.videoder.models.request.playlists;

import free.tube.premium.videoder.models.request.BaseRequest;
import free.tube.premium.videoder.models.response.playlists.getplaylist.ActionsItem;

import java.util.List;

/** Edits a playlist with the add or remove actions its add-to-playlist option carries. */
public class AddToPlaylistRequest extends BaseRequest {
    public String playlistId;
    public List<ActionsItem> actions;
}
