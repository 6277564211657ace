/*
 * Records one entry of the detail screen's back stack: the service id, the URL, the title and the
 * play queue the video was opened with. Service id and queue are final, while URL and title can be
 * changed in place; onMetadataUpdate changes them when the player moves on within the same queue.
 * The class is Serializable, so an entry can be written into serialized state.
 */
package free.tube.premium.videoder.fragments.detail;

import free.tube.premium.videoder.player.playqueue.PlayQueue;

import java.io.Serializable;

/**
 * One video opened in the detail sheet. Back walks down the stack of these items.
 */
public class StackItem implements Serializable {
    private final int serviceId;
    private String url;
    private String title;
    /**
     * Compared with the player's queue to tell whether this entry's video is the one playing.
     */
    private final PlayQueue playQueue;

    public StackItem(final int serviceId, final String url, final String title,
                     final PlayQueue playQueue) {
        this.serviceId = serviceId;
        this.url = url;
        this.title = title;
        this.playQueue = playQueue;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }
}
