/*
 * Holds one video entry of a shelf: its id, its texts, its thumbnails and its links, each as a
 * separate nested object. Texts use the shared Text type, so a caller picks simpleText or joins
 * runs. The channel avatar and its own link sit two levels down, under
 * channelThumbnailSupportedRenderers and then channelThumbnailWithLinkRenderer.
 */
package free.tube.premium.videoder.models.response.explore;

import java.util.List;

/** One video of a shelf. */
public class VideoRenderer {
    /**
     * The only plain-string field; every other field needs a null check at each nested level
     * before use.
     */
    private String videoId;
    private Thumbnail thumbnail;
    private Text title;
    private Text descriptionSnippet;
    private Text ownerText;
    private Text publishedTimeText;
    /**
     * Any Text field may be null, so a missing duration or view count must not be dereferenced.
     */
    private Text lengthText;
    private Text viewCountText;
    private Text shortViewCountText;
    private NavigationEndpoint navigationEndpoint;
    private ChannelThumbnailSupportedRenderers channelThumbnailSupportedRenderers;

    public String getVideoId() {
        return videoId;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public Text getTitle() {
        return title;
    }

    public Text getDescriptionSnippet() {
        return descriptionSnippet;
    }

    public Text getOwnerText() {
        return ownerText;
    }

    public Text getPublishedTimeText() {
        return publishedTimeText;
    }

    /** Absent for live videos. */
    public Text getLengthText() {
        return lengthText;
    }

    public Text getViewCountText() {
        return viewCountText;
    }

    public Text getShortViewCountText() {
        return shortViewCountText;
    }

    public NavigationEndpoint getNavigationEndpoint() {
        return navigationEndpoint;
    }

    public ChannelThumbnailSupportedRenderers getChannelThumbnailSupportedRenderers() {
        return channelThumbnailSupportedRenderers;
    }

    public static class ChannelThumbnailSupportedRenderers {
        private ChannelThumbnailWithLinkRenderer channelThumbnailWithLinkRenderer;

        public ChannelThumbnailWithLinkRenderer getChannelThumbnailWithLinkRenderer() {
            return channelThumbnailWithLinkRenderer;
        }
    }

    public static class ChannelThumbnailWithLinkRenderer {
        /**
         * The avatar carries its own endpoint, apart from the entry's navigationEndpoint.
         */
        private Thumbnail thumbnail;
        private NavigationEndpoint navigationEndpoint;

        public Thumbnail getThumbnail() {
            return thumbnail;
        }

        public NavigationEndpoint getNavigationEndpoint() {
            return navigationEndpoint;
        }
    }

    /**
     * The same Thumbnail shape serves for both the video image and the channel avatar, mirroring
     * the JSON's thumbnail.thumbnails nesting.
     */
    public static class Thumbnail {
        private List<ThumbnailsItem> thumbnails;

        public List<ThumbnailsItem> getThumbnails() {
            return thumbnails;
        }
    }

    /**
     * Sizes are ints that read 0 when absent, so 0 means unknown rather than an empty image.
     */
    public static class ThumbnailsItem {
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
}
