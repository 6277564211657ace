// Stands in for the extractor library's org.schabi.newpipe.extractor.Extractor.
package org.schabi.newpipe.extractor;

import java.io.IOException;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;

/** One page of a service: fetched once through the Downloader, then read through getters. */
public abstract class Extractor {
    protected final StreamingService service;
    protected final LinkHandler linkHandler;
    protected final Downloader downloader;
    private boolean pageFetched;

    /**
     * Unlike the library, which throws a NullPointerException here for a null service, link
     * handler or downloader, this stub stores them as given, so a NewPipe.init that never ran goes
     * unnoticed at this point.
     */
    protected Extractor(final StreamingService service, final LinkHandler linkHandler) {
        this.service = service;
        this.linkHandler = linkHandler;
        this.downloader = NewPipe.getDownloader();
    }

    public LinkHandler getLinkHandler() {
        return linkHandler;
    }

    public void fetchPage() throws IOException, ExtractionException {
        if (pageFetched) {
            return;
        }
        onFetchPage(downloader);
        pageFetched = true;
    }

    protected void assertPageFetched() {
        if (!pageFetched) {
            throw new IllegalStateException("Page is not fetched. Make sure you call fetchPage()");
        }
    }

    protected boolean isPageFetched() {
        return pageFetched;
    }

    public abstract void onFetchPage(Downloader downloader) throws IOException, ExtractionException;

    public String getId() throws ParsingException {
        return linkHandler.getId();
    }

    public abstract String getName() throws ParsingException;

    public String getOriginalUrl() throws ParsingException {
        return linkHandler.getOriginalUrl();
    }

    public String getUrl() throws ParsingException {
        return linkHandler.getUrl();
    }

    public String getBaseUrl() throws ParsingException {
        return linkHandler.getBaseUrl();
    }

    public StreamingService getService() {
        return service;
    }

    public int getServiceId() {
        return service.getServiceId();
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public Localization getExtractorLocalization() {
        return service.getLocalization();
    }

    public ContentCountry getExtractorContentCountry() {
        return service.getContentCountry();
    }

    public TimeAgoParser getTimeAgoParser() {
        return service.getTimeAgoParser(getExtractorLocalization());
    }
}
