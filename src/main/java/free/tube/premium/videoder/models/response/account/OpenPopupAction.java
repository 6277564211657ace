/*
 * Popup opened by a menu action; null when the key is absent.
 */
package free.tube.premium.videoder.models.response.account;

public class OpenPopupAction {
    private Popup popup;

    public Popup getPopup() {
        return popup;
    }
}
