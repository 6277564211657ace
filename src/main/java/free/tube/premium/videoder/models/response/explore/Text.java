/*
 * Holds a display string in one of two shapes; a caller reads simpleText and, when it is null,
 * joins the text of each run.
 */
package free.tube.premium.videoder.models.response.explore;

import java.util.List;

/** A text: simpleText, or runs[] whose first run may link somewhere. */
public class Text {
    private String simpleText;
    private List<RunsItem> runs;

    public String getSimpleText() {
        return simpleText;
    }

    public List<RunsItem> getRuns() {
        return runs;
    }

    public static class RunsItem {
        private String text;
        /**
         * Null on a run that links nowhere, so test it before reading an id.
         */
        private NavigationEndpoint navigationEndpoint;

        public String getText() {
            return text;
        }

        public NavigationEndpoint getNavigationEndpoint() {
            return navigationEndpoint;
        }
    }
}
