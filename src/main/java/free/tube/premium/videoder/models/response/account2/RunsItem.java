/*
 * One piece of body text; joining every run gives the whole.
 */
package free.tube.premium.videoder.models.response.account2;

public class RunsItem {
    private String text;

    public String getText() {
        return text;
    }
}
