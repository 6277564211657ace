/*
 * Page introduction; only its body text is mapped, null when absent.
 */
package free.tube.premium.videoder.models.response.account2;

public class PageIntroductionRenderer {
    private BodyText bodyText;

    public BodyText getBodyText() {
        return bodyText;
    }
}
