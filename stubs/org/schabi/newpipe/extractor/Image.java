// Stands in for the extractor library's org.schabi.newpipe.extractor.Image.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public final class Image implements Serializable {
    public static final int HEIGHT_UNKNOWN = -1;
    public static final int WIDTH_UNKNOWN = -1;

    private final String url;
    private final int height;
    private final int width;
    private final ResolutionLevel estimatedResolutionLevel;

    public Image(final String url, final int height, final int width,
                 final ResolutionLevel estimatedResolutionLevel) {
        this.url = url;
        this.height = height;
        this.width = width;
        // A null level becomes UNKNOWN here, where the library throws a NullPointerException
        // instead.
        this.estimatedResolutionLevel = estimatedResolutionLevel == null
                ? ResolutionLevel.UNKNOWN : estimatedResolutionLevel;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public ResolutionLevel getEstimatedResolutionLevel() {
        return estimatedResolutionLevel;
    }

    public enum ResolutionLevel {
        HIGH, MEDIUM, LOW, UNKNOWN;

        public static ResolutionLevel fromHeight(final int heightPx) {
            if (heightPx <= 0) {
                return UNKNOWN;
            }
            if (heightPx < 175) {
                return LOW;
            }
            return heightPx < 720 ? MEDIUM : HIGH;
        }
    }
}
