/*
 * One action of a playlist-edit reply; only its toast popup is mapped.
 */
package free.tube.premium.videoder.models.response.playlists.addplaylist;

public class ActionsItem {
    private OpenPopupAction openPopupAction;

    public OpenPopupAction getOpenPopupAction() {
        return openPopupAction;
    }
}
