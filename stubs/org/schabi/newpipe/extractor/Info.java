// Stands in for the extractor library's org.schabi.newpipe.extractor.Info.
package org.schabi.newpipe.extractor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.LinkHandler;

public abstract class Info implements Serializable {
    private final int serviceId;
    private final String id;
    private final String url;
    private String originalUrl;
    private final String name;
    private final List<Throwable> errors = new ArrayList<>();

    public Info(final int serviceId, final String id, final String url, final String originalUrl,
                final String name) {
        this.serviceId = serviceId;
        this.id = id;
        this.url = url;
        this.originalUrl = originalUrl;
        this.name = name;
    }

    public Info(final int serviceId, final LinkHandler linkHandler, final String name) {
        this(serviceId, linkHandler.getId(), linkHandler.getUrl(), linkHandler.getOriginalUrl(), name);
    }

    public void addError(final Throwable throwable) {
        errors.add(throwable);
    }

    public void addAllErrors(final java.util.Collection<Throwable> throwables) {
        errors.addAll(throwables);
    }

    public List<Throwable> getErrors() {
        return errors;
    }

    public int getServiceId() {
        return serviceId;
    }

    public StreamingService getService() {
        return NewPipe.getService(serviceId);
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(final String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The library's toString also shows the original URL when it differs from url, while this
        // stub shows only url and name.
        return getClass().getSimpleName() + "[url=\"" + url + "\", name=\"" + name + "\"]";
    }
}
