package free.tube.premium.videoder.models.response.playlists.getplaylist;

/** A playlist edit: ACTION_ADD_VIDEO with addedVideoId, or ACTION_REMOVE_VIDEO_BY_VIDEO_ID with removedVideoId. */
public class ActionsItem {
    private String action;
    private String addedVideoId;
    private String removedVideoId;

    public String getAction() {
        return action;
    }

    public String getAddedVideoId() {
        return addedVideoId;
    }

    public String getRemovedVideoId() {
        return removedVideoId;
    }
}
