/*
 * Root of the account-menu reply; every step down the chain is a getter that returns null when its
 * key is missing.
 */
package free.tube.premium.videoder.models.response.account;

import java.util.List;

/** The account menu: actions[0].openPopupAction.popup.multiPageMenuRenderer.header. */
public class AccountResponse {
    private List<ActionsItem> actions;

    public List<ActionsItem> getActions() {
        return actions;
    }
}
