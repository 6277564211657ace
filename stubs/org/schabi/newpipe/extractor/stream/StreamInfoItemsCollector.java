// Stands in for the extractor library's org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector.
package org.schabi.newpipe.extractor.stream;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Reads stream items; an ad, or an item without name or url, is dropped as an error. */
public class StreamInfoItemsCollector
        extends InfoItemsCollector<StreamInfoItem, StreamInfoItemExtractor> {

    /**
     * Turns an item extractor into a StreamInfoItem: an ad throws first, and each optional field
     * that fails is added to the collector's errors and left at its default.
     */
    public StreamInfoItemsCollector(final int serviceId) {
        super(serviceId);
    }

    @Override
    public StreamInfoItem extract(final StreamInfoItemExtractor extractor) throws ParsingException {
        if (extractor.isAd()) {
            // The library throws FoundAdException, a ParsingException subclass, here; this stub
            // throws a plain ParsingException.
            throw new ParsingException("Found ad");
        }
        final StreamInfoItem item = new StreamInfoItem(getServiceId(), extractor.getUrl(),
                extractor.getName(), extractor.getStreamType());
        try {
            item.setDuration(extractor.getDuration());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploaderName(extractor.getUploaderName());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setTextualUploadDate(extractor.getTextualUploadDate());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploadDate(extractor.getUploadDate());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setViewCount(extractor.getViewCount());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setThumbnails(extractor.getThumbnails());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploaderUrl(extractor.getUploaderUrl());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploaderAvatars(extractor.getUploaderAvatars());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setShortDescription(extractor.getShortDescription());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setUploaderVerified(extractor.isUploaderVerified());
        } catch (final Exception e) {
            addError(e);
        }
        try {
            item.setShortFormContent(extractor.isShortFormContent());
        } catch (final Exception e) {
            addError(e);
        }
        return item;
    }

    public List<StreamInfoItem> getStreamInfoItemList() {
        return new ArrayList<>(getItems());
    }
}
