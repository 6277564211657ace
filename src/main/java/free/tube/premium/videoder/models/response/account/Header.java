/*
 * Wrapper between the menu renderer and the account header; null when absent.
 */
package free.tube.premium.videoder.models.response.account;

public class Header {
    private ActiveAccountHeaderRenderer activeAccountHeaderRenderer;

    public ActiveAccountHeaderRenderer getActiveAccountHeaderRenderer() {
        return activeAccountHeaderRenderer;
    }
}
