// Stands in for the extractor library's org.schabi.newpipe.extractor.stream.StreamExtractor.
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Extractor;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.DateWrapper;

/** The page of one video: its details, its streams and its related items. */
public abstract class StreamExtractor extends Extractor {
    /**
     * Declares what a service parses from one video page: thumbnails, description, length, views,
     * uploader, the three stream lists and the type must be implemented, while the other getters
     * return fixed none-or-unknown values such as null dates, -1 counts, empty strings and lists,
     * and null related items.
     */
    public static final int NO_AGE_LIMIT = 0;
    public static final long UNKNOWN_SUBSCRIBER_COUNT = -1;

    public StreamExtractor(final StreamingService service, final LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    public String getTextualUploadDate() throws ParsingException {
        return null;
    }

    public DateWrapper getUploadDate() throws ParsingException {
        return null;
    }

    public abstract List<Image> getThumbnails() throws ParsingException;

    public abstract Description getDescription() throws ParsingException;

    public int getAgeLimit() throws ParsingException {
        return NO_AGE_LIMIT;
    }

    public abstract long getLength() throws ParsingException;

    public long getTimeStamp() throws ParsingException {
        return 0;
    }

    public abstract long getViewCount() throws ParsingException;

    public long getLikeCount() throws ParsingException {
        return -1;
    }

    public long getDislikeCount() throws ParsingException {
        return -1;
    }

    public abstract String getUploaderUrl() throws ParsingException;

    public abstract String getUploaderName() throws ParsingException;

    public boolean isUploaderVerified() throws ParsingException {
        return false;
    }

    public long getUploaderSubscriberCount() throws ParsingException {
        return UNKNOWN_SUBSCRIBER_COUNT;
    }

    public List<Image> getUploaderAvatars() throws ParsingException {
        return Collections.emptyList();
    }

    public String getDashMpdUrl() throws ParsingException {
        return "";
    }

    public String getHlsUrl() throws ParsingException {
        return "";
    }

    public abstract List<AudioStream> getAudioStreams() throws IOException, ExtractionException;

    public abstract List<VideoStream> getVideoStreams() throws IOException, ExtractionException;

    public abstract List<VideoStream> getVideoOnlyStreams() throws IOException, ExtractionException;

    public List<SubtitlesStream> getSubtitlesDefault() throws IOException, ExtractionException {
        return Collections.emptyList();
    }

    public abstract StreamType getStreamType() throws ParsingException;

    public InfoItemsCollector<? extends InfoItem, ?> getRelatedItems()
            throws IOException, ExtractionException {
        return null;
    }

    public String getErrorMessage() {
        return null;
    }

    public String getCategory() throws ParsingException {
        return "";
    }

    public List<String> getTags() throws ParsingException {
        return Collections.emptyList();
    }
}
