package free.tube.premium.videoder.models.response.playlists.addplaylist;

import java.util.List;

/** A playlist edit's answer: status "STATUS_SUCCEEDED" and a toast action. */
public class AddToPlaylistResponse {
    private String status;
    private List<ActionsItem> actions;

    public String getStatus() {
        return status;
    }

    public List<ActionsItem> getActions() {
        return actions;
    }
}
