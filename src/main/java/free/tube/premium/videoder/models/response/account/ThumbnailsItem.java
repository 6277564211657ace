/*
 * One sized account photo; width and height read 0 when the JSON omits them.
 */
package free.tube.premium.videoder.models.response.account;

public class ThumbnailsItem {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
