/*
 * Body text given as runs, which a caller joins for the full string.
 */
package free.tube.premium.videoder.models.response.account2;

import java.util.List;

public class BodyText {
    private List<RunsItem> runs;

    public List<RunsItem> getRuns() {
        return runs;
    }
}
