/*
 * Popup wrapper holding the multi-page menu; null when absent.
 */
package free.tube.premium.videoder.models.response.account;

public class Popup {
    private MultiPageMenuRenderer multiPageMenuRenderer;

    public MultiPageMenuRenderer getMultiPageMenuRenderer() {
        return multiPageMenuRenderer;
    }
}
