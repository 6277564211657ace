/*
 * One thumbnail image, reduced to its url string, possibly null.
 */
package free.tube.premium.videoder.models.response.subscriptions;

public class ThumbnailsItem {
    private String url;

    public String getUrl() {
        return url;
    }
}
