// Stands in for the extractor library's org.schabi.newpipe.extractor.NewPipe.
package org.schabi.newpipe.extractor;

import java.util.List;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

/** Entry point: holds the Downloader every extractor fetches through and the preferred locale. */
public final class NewPipe {
    private static Downloader downloader;
    private static Localization preferredLocalization = Localization.DEFAULT;
    private static ContentCountry preferredContentCountry = ContentCountry.DEFAULT;

    private NewPipe() {
    }

    /**
     * Sets only the downloader and keeps any earlier locale, unlike the library, whose
     * init(Downloader) resets localization and content country to DEFAULT.
     */
    public static void init(final Downloader d) {
        downloader = d;
    }

    public static void init(final Downloader d, final Localization l) {
        init(d, l, l.getCountryCode().isEmpty() ? ContentCountry.DEFAULT
                : new ContentCountry(l.getCountryCode()));
    }

    public static void init(final Downloader d, final Localization l, final ContentCountry c) {
        downloader = d;
        preferredLocalization = l;
        preferredContentCountry = c;
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    public static List<StreamingService> getServices() {
        return ServiceList.all();
    }

    /**
     * Throws IllegalArgumentException for an unknown id, where the library throws a checked
     * ExtractionException instead.
     */
    public static StreamingService getService(final int serviceId) {
        for (final StreamingService service : ServiceList.all()) {
            if (service.getServiceId() == serviceId) {
                return service;
            }
        }
        throw new IllegalArgumentException("There's no service with the id = \"" + serviceId + "\"");
    }

    public static StreamingService getService(final String serviceName) throws ExtractionException {
        for (final StreamingService service : ServiceList.all()) {
            if (service.getServiceInfo().getName().equals(serviceName)) {
                return service;
            }
        }
        throw new ExtractionException("There's no service with the name = \"" + serviceName + "\"");
    }

    public static StreamingService getServiceByUrl(final String url) throws ExtractionException {
        for (final StreamingService service : ServiceList.all()) {
            if (service.getLinkTypeByUrl(url) != StreamingService.LinkType.NONE) {
                return service;
            }
        }
        throw new ExtractionException("No service can handle the url = \"" + url + "\"");
    }

    public static void setPreferredLocalization(final Localization localization) {
        preferredLocalization = localization;
    }

    public static Localization getPreferredLocalization() {
        return preferredLocalization == null ? Localization.DEFAULT : preferredLocalization;
    }

    public static void setPreferredContentCountry(final ContentCountry contentCountry) {
        preferredContentCountry = contentCountry;
    }

    public static ContentCountry getPreferredContentCountry() {
        return preferredContentCountry == null ? ContentCountry.DEFAULT : preferredContentCountry;
    }
}
