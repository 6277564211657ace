// Stands in for the extractor library's org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor.
package org.schabi.newpipe.extractor.stream;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;

/**
 * Declares the fields read for one listed video; avatars, short description and the short-form
 * flag default to empty, null and false.
 */
public interface StreamInfoItemExtractor extends InfoItemExtractor {
    StreamType getStreamType() throws ParsingException;

    boolean isAd() throws ParsingException;

    long getDuration() throws ParsingException;

    long getViewCount() throws ParsingException;

    String getUploaderName() throws ParsingException;

    String getUploaderUrl() throws ParsingException;

    default List<Image> getUploaderAvatars() throws ParsingException {
        return Collections.emptyList();
    }

    boolean isUploaderVerified() throws ParsingException;

    String getTextualUploadDate() throws ParsingException;

    DateWrapper getUploadDate() throws ParsingException;

    default String getShortDescription() throws ParsingException {
        return null;
    }

    default boolean isShortFormContent() throws ParsingException {
        return false;
    }
}
