/*
 * Plain data holders that Gson fills from a YouTube Data API video list response. The top level
 * holds the items and the next page token, each item holds an id and a snippet, and each snippet
 * holds its thumbnails in three sizes. Nothing here checks or converts a value: each getter
 * returns what the JSON carried, which is null for an absent string or object and 0 for an absent
 * width or height.
 */
package io.nortaria.vancedtube.fragments.discover.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The YouTube Data API's video list: items[].id and .snippet. */
public class VideoListResponse {
    private List<Item> items;
    private String nextPageToken;

    /**
     * Null when the response had no items key, so a caller must check before iterating.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    /**
     * One entry of the list; its id and snippet are read straight from the JSON object of the same
     * shape.
     */
    public static class Item {
        private String id;
        private Snippet snippet;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Snippet {
        private String publishedAt;
        private String channelId;
        private String title;
        private String description;
        private String channelTitle;
        private String categoryId;
        private String liveBroadcastContent;
        private Thumbnails thumbnails;

        /** ISO 8601, such as 2024-05-01T08:00:00Z. */
        public String getPublishedAt() {
            return publishedAt;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public String getCategoryId() {
            return categoryId;
        }

        /** "live" for a live stream, else "none". */
        public String getLiveBroadcastContent() {
            return liveBroadcastContent;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    /**
     * Any of the three sizes may be missing from the JSON and then reads as null.
     */
    public static class Thumbnails {
        /**
         * default is a Java keyword, so the field takes another name and the annotation maps the
         * JSON key onto it.
         */
        @SerializedName("default")
        private Thumbnail defaultThumbnail;
        private Thumbnail medium;
        private Thumbnail high;

        public Thumbnail getDefault() {
            return defaultThumbnail;
        }

        public Thumbnail getMedium() {
            return medium;
        }

        public Thumbnail getHigh() {
            return high;
        }
    }

    public static class Thumbnail {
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
