/*
 * One shelf entry; only its video renderer is mapped, null when absent.
 */
package free.tube.premium.videoder.models.response.explore;

public class ItemsItem {
    private VideoRenderer videoRenderer;

    public VideoRenderer getVideoRenderer() {
        return videoRenderer;
    }
}
