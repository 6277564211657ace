package free.tube.premium.videoder.models.request.playlists;

import free.tube.premium.videoder.models.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/** The user's playlists, each marked with whether it holds the given videos. */
public class GetAddToPlaylistsRequest extends BaseRequest {
    public List<String> videoIds = new ArrayList<>();
}
