// Stands in for the extractor library's org.schabi.newpipe.extractor.kiosk.KioskInfo.
package org.schabi.newpipe.extractor.kiosk;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;

public final class KioskInfo extends ListInfo<StreamInfoItem> {
    public KioskInfo(final int serviceId, final ListLinkHandler linkHandler, final String name) {
        super(serviceId, linkHandler, name);
    }

    public static KioskInfo getInfo(final String url) throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static KioskInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final KioskExtractor extractor = service.getKioskList().getExtractorByUrl(url);
        extractor.fetchPage();
        return getInfo(extractor);
    }

    @SuppressWarnings("unchecked")
    public static KioskInfo getInfo(final KioskExtractor extractor) throws ExtractionException {
        final KioskInfo info = new KioskInfo(extractor.getServiceId(), extractor.getLinkHandler(),
                extractor.getName());
        final ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage =
                ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());
        return info;
    }
}
