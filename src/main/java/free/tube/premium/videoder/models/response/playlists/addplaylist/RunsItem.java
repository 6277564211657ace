/*
 * One piece of toast text; joining every run gives the whole message.
 */
package free.tube.premium.videoder.models.response.playlists.addplaylist;

public class RunsItem {
    private String text;

    public String getText() {
        return text;
    }
}
