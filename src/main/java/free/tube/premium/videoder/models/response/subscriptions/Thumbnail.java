/*
 * Holds a list of ThumbnailsItem, which may be null or empty.
 */
package free.tube.premium.videoder.models.response.subscriptions;

import java.util.List;

public class Thumbnail {
    private List<ThumbnailsItem> thumbnails;

    public List<ThumbnailsItem> getThumbnails() {
        return thumbnails;
    }
}
