/*
 * Request body for a new playlist; videoIds starts empty, so a title alone is enough.
 */
package free.tube.premium.videoder.models.request.playlists;

import free.tube.premium.videoder.models.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class CreateNewPlaylistRequest extends BaseRequest {
    public String title;
    public List<String> videoIds = new ArrayList<>();
}
