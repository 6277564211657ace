// Stands in for the extractor library's org.schabi.newpipe.extractor.InfoItemsCollector.
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Turns item extractors into items, keeping the errors of those that fail. */
public abstract class InfoItemsCollector<I extends InfoItem, E extends InfoItemExtractor> {
    private final List<I> itemList = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private final int serviceId;

    public InfoItemsCollector(final int serviceId) {
        this.serviceId = serviceId;
    }

    public List<I> getItems() {
        return itemList;
    }

    public List<Throwable> getErrors() {
        return errors;
    }

    public void reset() {
        itemList.clear();
        errors.clear();
    }

    public int getServiceId() {
        return serviceId;
    }

    protected void addError(final Exception error) {
        errors.add(error);
    }

    protected void addItem(final I item) {
        itemList.add(item);
    }

    public abstract I extract(E extractor) throws ParsingException;

    /**
     * Records any Exception, where the library skips a FoundAdException unrecorded and lets errors
     * other than ParsingException propagate.
     */
    public void commit(final E extractor) {
        try {
            addItem(extract(extractor));
        } catch (final Exception e) {
            addError(e);
        }
    }
}
