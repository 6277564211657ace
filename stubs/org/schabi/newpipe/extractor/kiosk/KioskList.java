// Stands in for the extractor library's org.schabi.newpipe.extractor.kiosk.KioskList.
package org.schabi.newpipe.extractor.kiosk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/** The service's kiosks (e.g. "Trending") by id, each with its factory and extractor maker. */
public class KioskList {
    public interface KioskExtractorFactory {
        KioskExtractor createNewKiosk(StreamingService streamingService, String url, String kioskId)
                throws ExtractionException;
    }

    private final StreamingService service;
    private final Map<String, KioskEntry> kioskList = new LinkedHashMap<>();
    private String defaultKiosk;

    private static final class KioskEntry {
        final KioskExtractorFactory extractorFactory;
        final ListLinkHandlerFactory handlerFactory;

        KioskEntry(final KioskExtractorFactory ef, final ListLinkHandlerFactory hf) {
            extractorFactory = ef;
            handlerFactory = hf;
        }
    }

    public KioskList(final StreamingService service) {
        this.service = service;
    }

    public void addKioskEntry(final KioskExtractorFactory extractorFactory,
                              final ListLinkHandlerFactory handlerFactory, final String id)
            throws Exception {
        if (kioskList.get(id) != null) {
            throw new Exception("Kiosk with type " + id + " already exists.");
        }
        kioskList.put(id, new KioskEntry(extractorFactory, handlerFactory));
    }

    public void setDefaultKiosk(final String kioskType) {
        defaultKiosk = kioskType;
    }

    public KioskExtractor getDefaultKioskExtractor() throws ExtractionException {
        return getExtractorById(getDefaultKioskId());
    }

    public String getDefaultKioskId() {
        return defaultKiosk;
    }

    public KioskExtractor getExtractorById(final String kioskId) throws ExtractionException {
        final KioskEntry ke = kioskList.get(kioskId);
        if (ke == null) {
            throw new ExtractionException("No kiosk found with the type: " + kioskId);
        }
        return ke.extractorFactory.createNewKiosk(service, ke.handlerFactory.fromId(kioskId).getUrl(),
                kioskId);
    }

    public Set<String> getAvailableKiosks() {
        return kioskList.keySet();
    }

    public KioskExtractor getExtractorByUrl(final String url) throws ExtractionException {
        for (final Map.Entry<String, KioskEntry> e : kioskList.entrySet()) {
            final KioskEntry ke = e.getValue();
            if (ke.handlerFactory.acceptUrl(url)) {
                return ke.extractorFactory.createNewKiosk(service, url, e.getKey());
            }
        }
        throw new ExtractionException("Could not find a kiosk that fits to the url: " + url);
    }

    public ListLinkHandlerFactory getListLinkHandlerFactoryByType(final String type) {
        final KioskEntry ke = kioskList.get(type);
        // An id with no entry gives null in this stub, unlike the library, which reads the entry's
        // handler factory directly and so throws a NullPointerException for an unknown id.
        return ke == null ? null : ke.handlerFactory;
    }

    /** The default kiosk's factory. */
    public ListLinkHandlerFactory getListLinkHandlerFactoryByType() {
        return getListLinkHandlerFactoryByType(defaultKiosk);
    }
}
