/*
 * Request body deleting the playlist whose id is set in playlistId.
 */
package free.tube.premium.videoder.models.request.playlists;

import free.tube.premium.videoder.models.request.BaseRequest;

public class DeletePlaylistRequest extends BaseRequest {
    public String playlistId;
}
