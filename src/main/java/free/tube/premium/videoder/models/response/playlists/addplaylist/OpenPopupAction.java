/*
 * Unwraps the toast shown after a playlist edit; the three nested classes each hold a single
 * field, so the JSON maps one-to-one. A caller builds the message by joining the text of each run,
 * checking every level for null first.
 */
package free.tube.premium.videoder.models.response.playlists.addplaylist;

import java.util.List;

/** A toast: popup.notificationActionRenderer.responseText.runs[]. */
public class OpenPopupAction {
    private Popup popup;

    public Popup getPopup() {
        return popup;
    }

    public static class Popup {
        private NotificationActionRenderer notificationActionRenderer;

        public NotificationActionRenderer getNotificationActionRenderer() {
            return notificationActionRenderer;
        }
    }

    public static class NotificationActionRenderer {
        private ResponseText responseText;

        public ResponseText getResponseText() {
            return responseText;
        }
    }

    /**
     * Runs may be null or empty, which leaves the toast with no text.
     */
    public static class ResponseText {
        private List<RunsItem> runs;

        public List<RunsItem> getRuns() {
            return runs;
        }
    }
}
