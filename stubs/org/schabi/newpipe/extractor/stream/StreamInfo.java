// Stands in for the extractor library's org.schabi.newpipe.extractor.stream.StreamInfo.
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.DateWrapper;

/** Everything known about one video: details, streams, related items. */
public class StreamInfo extends Info {
    /**
     * Builds one video's info from a StreamExtractor: getInfo fetches the page, then runs
     * extractImportantData, extractStreams and extractOptionalData in that order on the same
     * object. The first throws when the type, url, id, name or age limit is missing, and then no
     * object is made. The second records each failed stream list or manifest URL in the info's
     * errors and throws only if every list and both URLs end up empty. The third records any
     * failure and leaves that field at its default, and copies related items together with the
     * collector's errors. An ExtractionException from any step is rethrown as is unless the
     * extractor gives a non-empty error message, which is then wrapped in a
     * ContentNotAvailableException.
     */
    private StreamType streamType;
    private List<Image> thumbnails = new ArrayList<>();
    private String textualUploadDate;
    private DateWrapper uploadDate;
    private long duration = -1;
    private int ageLimit;
    private Description description;
    private long viewCount = -1;
    private long likeCount = -1;
    private long dislikeCount = -1;
    private String uploaderName = "";
    private String uploaderUrl = "";
    private List<Image> uploaderAvatars = new ArrayList<>();
    private boolean uploaderVerified;
    private long uploaderSubscriberCount = -1;
    private List<VideoStream> videoStreams = new ArrayList<>();
    private List<AudioStream> audioStreams = new ArrayList<>();
    private List<VideoStream> videoOnlyStreams = new ArrayList<>();
    private String dashMpdUrl = "";
    private String hlsUrl = "";
    private List<InfoItem> relatedItems = new ArrayList<>();
    private long startPosition;
    private List<SubtitlesStream> subtitles = new ArrayList<>();
    private String category = "";
    private List<String> tags = new ArrayList<>();

    public StreamInfo(final int serviceId, final String url, final String originalUrl,
                      final StreamType streamType, final String id, final String name,
                      final int ageLimit) {
        super(serviceId, id, url, originalUrl, name);
        this.streamType = streamType;
        this.ageLimit = ageLimit;
    }

    public static StreamInfo getInfo(final String url) throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static StreamInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        return getInfo(service.getStreamExtractor(url));
    }

    public static StreamInfo getInfo(final StreamExtractor extractor)
            throws ExtractionException, IOException {
        extractor.fetchPage();
        try {
            final StreamInfo streamInfo = extractImportantData(extractor);
            extractStreams(streamInfo, extractor);
            extractOptionalData(streamInfo, extractor);
            return streamInfo;
        } catch (final ExtractionException e) {
            final String errorMessage = extractor.getErrorMessage();
            if (errorMessage == null || errorMessage.isEmpty()) {
                throw e;
            }
            throw new ContentNotAvailableException(errorMessage, e);
        }
    }

    /** The fields without which the info is useless: url, id, name, type. */
    public static StreamInfo extractImportantData(final StreamExtractor extractor)
            throws ExtractionException {
        final String url = extractor.getUrl();
        final StreamType streamType = extractor.getStreamType();
        final String id = extractor.getId();
        final String name = extractor.getName();
        final int ageLimit = extractor.getAgeLimit();
        if (streamType == StreamType.NONE || url == null || url.isEmpty() || id == null
                || id.isEmpty() || name == null || ageLimit == -1) {
            throw new ExtractionException("Some important stream information was not given.");
        }
        return new StreamInfo(extractor.getServiceId(), url, extractor.getOriginalUrl(),
                streamType, id, name, ageLimit);
    }

    /** The streams; a video without any playable stream is an error. */
    public static void extractStreams(final StreamInfo info, final StreamExtractor extractor)
            throws ExtractionException {
        try {
            info.setDashMpdUrl(extractor.getDashMpdUrl());
        } catch (final Exception e) {
            info.addError(new ExtractionException("Couldn't get DASH manifest", e));
        }
        try {
            info.setHlsUrl(extractor.getHlsUrl());
        } catch (final Exception e) {
            info.addError(new ExtractionException("Couldn't get HLS manifest", e));
        }
        try {
            info.setAudioStreams(extractor.getAudioStreams());
        } catch (final Exception e) {
            info.addError(new ExtractionException("Couldn't get audio streams", e));
        }
        try {
            info.setVideoStreams(extractor.getVideoStreams());
        } catch (final Exception e) {
            info.addError(new ExtractionException("Couldn't get video streams", e));
        }
        try {
            info.setVideoOnlyStreams(extractor.getVideoOnlyStreams());
        } catch (final Exception e) {
            info.addError(new ExtractionException("Couldn't get video only streams", e));
        }
        if (info.videoStreams.isEmpty() && info.audioStreams.isEmpty()
                && info.videoOnlyStreams.isEmpty() && info.hlsUrl.isEmpty()
                && info.dashMpdUrl.isEmpty()) {
            throw new StreamExtractException("Could not get any stream. See error variable to get further details.");
        }
    }

    /** Everything else; each field that fails is recorded as an error and left unset. */
    public static void extractOptionalData(final StreamInfo info, final StreamExtractor extractor) {
        try {
            info.setThumbnails(extractor.getThumbnails());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setDuration(extractor.getLength());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setUploaderName(extractor.getUploaderName());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setUploaderUrl(extractor.getUploaderUrl());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setUploaderAvatars(extractor.getUploaderAvatars());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setUploaderVerified(extractor.isUploaderVerified());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setUploaderSubscriberCount(extractor.getUploaderSubscriberCount());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setDescription(extractor.getDescription());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setViewCount(extractor.getViewCount());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setTextualUploadDate(extractor.getTextualUploadDate());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setUploadDate(extractor.getUploadDate());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setStartPosition(extractor.getTimeStamp());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setLikeCount(extractor.getLikeCount());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setDislikeCount(extractor.getDislikeCount());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setSubtitles(extractor.getSubtitlesDefault());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setCategory(extractor.getCategory());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setTags(extractor.getTags());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            final InfoItemsCollector<? extends InfoItem, ?> related = extractor.getRelatedItems();
            if (related != null) {
                info.setRelatedItems(new ArrayList<>(related.getItems()));
                for (final Throwable t : related.getErrors()) {
                    info.addError(t);
                }
            }
        } catch (final Exception e) {
            info.addError(e);
        }
    }

    public static class StreamExtractException extends ExtractionException {
        StreamExtractException(final String message) {
            super(message);
        }
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(final StreamType streamType) {
        this.streamType = streamType;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(final List<Image> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public int getAgeLimit() {
        return ageLimit;
    }

    public void setAgeLimit(final int ageLimit) {
        this.ageLimit = ageLimit;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(final long viewCount) {
        this.viewCount = viewCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(final long likeCount) {
        this.likeCount = likeCount;
    }

    public long getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(final long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(final String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public void setUploaderUrl(final String uploaderUrl) {
        this.uploaderUrl = uploaderUrl;
    }

    public List<Image> getUploaderAvatars() {
        return uploaderAvatars;
    }

    public void setUploaderAvatars(final List<Image> uploaderAvatars) {
        this.uploaderAvatars = uploaderAvatars;
    }

    public boolean isUploaderVerified() {
        return uploaderVerified;
    }

    public void setUploaderVerified(final boolean uploaderVerified) {
        this.uploaderVerified = uploaderVerified;
    }

    public long getUploaderSubscriberCount() {
        return uploaderSubscriberCount;
    }

    public void setUploaderSubscriberCount(final long uploaderSubscriberCount) {
        this.uploaderSubscriberCount = uploaderSubscriberCount;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public void setVideoStreams(final List<VideoStream> videoStreams) {
        this.videoStreams = videoStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public void setAudioStreams(final List<AudioStream> audioStreams) {
        this.audioStreams = audioStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public void setVideoOnlyStreams(final List<VideoStream> videoOnlyStreams) {
        this.videoOnlyStreams = videoOnlyStreams;
    }

    public String getDashMpdUrl() {
        return dashMpdUrl;
    }

    public void setDashMpdUrl(final String dashMpdUrl) {
        this.dashMpdUrl = dashMpdUrl == null ? "" : dashMpdUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(final String hlsUrl) {
        this.hlsUrl = hlsUrl == null ? "" : hlsUrl;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }

    public List<InfoItem> getRelatedStreams() {
        return getRelatedItems();
    }

    public void setRelatedItems(final List<InfoItem> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public void setTextualUploadDate(final String textualUploadDate) {
        this.textualUploadDate = textualUploadDate;
    }

    public DateWrapper getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(final DateWrapper uploadDate) {
        this.uploadDate = uploadDate;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(final Description description) {
        this.description = description;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(final long startPosition) {
        this.startPosition = startPosition;
    }

    public List<SubtitlesStream> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(final List<SubtitlesStream> subtitles) {
        this.subtitles = subtitles;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags == null ? Collections.emptyList() : tags;
    }
}
