// Stands in for the extractor library's org.schabi.newpipe.extractor.kiosk.KioskExtractor.
package org.schabi.newpipe.extractor.kiosk;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

public abstract class KioskExtractor<T extends InfoItem> extends ListExtractor<T> {
    private final String id;

    public KioskExtractor(final StreamingService streamingService,
                          final ListLinkHandler linkHandler, final String kioskId) {
        super(streamingService, linkHandler);
        this.id = kioskId;
    }

    @Override
    public String getId() {
        return id;
    }
}
