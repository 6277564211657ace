// Stands in for the extractor library's org.schabi.newpipe.extractor.channel.ChannelInfo.
package org.schabi.newpipe.extractor.channel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

public class ChannelInfo extends Info {
    private List<Image> avatars = new ArrayList<>();
    private List<Image> banners = new ArrayList<>();
    private String feedUrl = "";
    private long subscriberCount = -1;
    private String description = "";
    private boolean verified;
    private List<ListLinkHandler> tabs = new ArrayList<>();
    private List<String> tags = new ArrayList<>();

    public ChannelInfo(final int serviceId, final String id, final String url,
                       final String originalUrl, final String name) {
        super(serviceId, id, url, originalUrl, name);
    }

    public static ChannelInfo getInfo(final String url) throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static ChannelInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final ChannelExtractor extractor = service.getChannelExtractor(url);
        extractor.fetchPage();
        return getInfo(extractor);
    }

    /**
     * Copies only the fields below, whereas the library's version also records the parent
     * channel's name, URL and avatars and the donation links, which this stub neither reads nor
     * stores.
     */
    public static ChannelInfo getInfo(final ChannelExtractor extractor) throws ExtractionException {
        final ChannelInfo info = new ChannelInfo(extractor.getServiceId(), extractor.getId(),
                extractor.getUrl(), extractor.getOriginalUrl(), extractor.getName());
        try {
            info.setAvatars(extractor.getAvatars());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setBanners(extractor.getBanners());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setFeedUrl(extractor.getFeedUrl());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setSubscriberCount(extractor.getSubscriberCount());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setDescription(extractor.getDescription());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setVerified(extractor.isVerified());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setTabs(extractor.getTabs());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setTags(extractor.getTags());
        } catch (final Exception e) {
            info.addError(e);
        }
        return info;
    }

    public List<Image> getAvatars() {
        return avatars;
    }

    public void setAvatars(final List<Image> avatars) {
        this.avatars = avatars;
    }

    public List<Image> getBanners() {
        return banners;
    }

    public void setBanners(final List<Image> banners) {
        this.banners = banners;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(final String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public long getSubscriberCount() {
        return subscriberCount;
    }

    public void setSubscriberCount(final long subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(final boolean verified) {
        this.verified = verified;
    }

    public List<ListLinkHandler> getTabs() {
        return tabs;
    }

    public void setTabs(final List<ListLinkHandler> tabs) {
        this.tabs = tabs;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags;
    }
}
