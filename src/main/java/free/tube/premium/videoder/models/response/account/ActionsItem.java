/*
 * One menu action; only its popup is mapped, holding the account header.
 */
package free.tube.premium.videoder.models.response.account;

public class ActionsItem {
    private OpenPopupAction openPopupAction;

    public OpenPopupAction getOpenPopupAction() {
        return openPopupAction;
    }
}
