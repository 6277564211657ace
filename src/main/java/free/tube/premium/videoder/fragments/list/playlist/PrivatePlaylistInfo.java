/*
 * Builds the loaded-playlist model used by the playlist fragment from a PrivatePlaylistExtractor.
 * getInfo fetches the page, then copies each field in its own try block, so one failed getter
 * records an error and leaves a default value. Uploader errors are gathered separately and kept
 * only under the rule below, and sub-channel, banner and type fields are given fixed values. Last,
 * it attaches the first page of videos and the next-page token.
 */
package free.tube.premium.videoder.fragments.list.playlist;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;

public final class PrivatePlaylistInfo extends ListInfo<StreamInfoItem> {

    private Description description;
    @NonNull
    private List<Image> thumbnails;
    @NonNull
    private List<Image> uploaderAvatars;
    private String uploaderUrl;
    private String uploaderName;
    private String subChannelName;
    private String subChannelUrl;
    private PlaylistInfo.PlaylistType playlistType;
    private long streamCount;
    @NonNull
    private List<Image> subChannelAvatars;
    @NonNull
    private List<Image> banners;

    /**
     * Only IOException and ExtractionException from building the link handler and from fetchPage
     * escape; per-field failures end up in the info's error list.
     */
    public static PrivatePlaylistInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        PrivatePlaylistExtractor extractor = new PrivatePlaylistExtractor(service, service.getPlaylistLHFactory().fromUrl(url));
        extractor.fetchPage();

        final ListLinkHandler linkHandler = extractor.getLinkHandler();
        final PrivatePlaylistInfo playlistInfo = new PrivatePlaylistInfo(service.getServiceId(), linkHandler, extractor.getName());
        // These defaults give the getters empty values instead of null when an extractor getter
        // throws.
        playlistInfo.uploaderUrl = "";
        playlistInfo.uploaderName = "";
        playlistInfo.banners = Collections.emptyList();
        playlistInfo.subChannelAvatars = Collections.emptyList();
        playlistInfo.thumbnails = Collections.emptyList();
        playlistInfo.uploaderAvatars = Collections.emptyList();


        // Uploader errors go here rather than straight into the info, so the check after them can
        // drop them.
        final List<Throwable> errors = new ArrayList<>();

        try {
            playlistInfo.setOriginalUrl(linkHandler.getOriginalUrl());
        } catch (final Exception e) {
            playlistInfo.addError(e);
        }

        try {
            playlistInfo.streamCount = extractor.getStreamCount();
        } catch (final Exception e) {
            playlistInfo.addError(e);
        }

        try {
            playlistInfo.description = extractor.getDescription();
        } catch (final Exception e) {
            playlistInfo.addError(e);
        }

        try {
            playlistInfo.thumbnails = extractor.getThumbnails();
        } catch (final Exception e) {
            playlistInfo.addError(e);
        }

        /*
        Uploader
        */
        try {
            playlistInfo.uploaderUrl = extractor.getUploaderUrl();
        } catch (final Exception e) {
            errors.add(e);
        }

        try {
            playlistInfo.uploaderName = extractor.getUploaderName();
        } catch (final Exception e) {
            errors.add(e);
        }

        try {
            playlistInfo.uploaderAvatars = extractor.getUploaderAvatars();
        } catch (final Exception e) {
            errors.add(e);
        }
        /*
        Sub-channel
         */
        try {
            // The sub-channel fields, banners and type are always set to empty or NORMAL, not read
            // from the extractor.
            playlistInfo.subChannelUrl = "";
        } catch (final Exception e) {
            errors.add(e);
        }

        try {
            playlistInfo.subChannelName = "";
        } catch (final Exception e) {
            errors.add(e);
        }

        try {
            playlistInfo.subChannelAvatars = Collections.emptyList();
        } catch (final Exception e) {
            errors.add(e);
        }
        /*
        Banners and playlist type
         */
        try {
            playlistInfo.banners = Collections.emptyList();
        } catch (final Exception e) {
            playlistInfo.addError(e);
        }

        try {
            playlistInfo.playlistType = PlaylistInfo.PlaylistType.NORMAL;
        } catch (final Exception e) {
            playlistInfo.addError(e);
        }

        // Uploader errors are kept only if some other error was already recorded or fewer than
        // three of them occurred. Example: if only all three uploader getters fail, size is 3 and
        // nothing else failed, so they are dropped; if only getUploaderName fails, size 1 < 3, so
        // it is kept.
        if (!errors.isEmpty()
                && (!playlistInfo.getErrors().isEmpty() || errors.size() < 3)) {
            playlistInfo.addAllErrors(errors);
        }

        // The helper records a failure to read the first page in playlistInfo's errors rather than
        // throwing.
        final ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage = ExtractorHelper.getItemsPageOrLogError(playlistInfo, extractor);
        playlistInfo.setRelatedItems(itemsPage.getItems());
        // Further pages are requested starting from this token.
        playlistInfo.setNextPage(itemsPage.getNextPage());

        return playlistInfo;
    }

    public long getStreamCount() {
        return streamCount;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public PrivatePlaylistInfo(int serviceId, ListLinkHandler listUrlIdHandler, String name) {
        super(serviceId, listUrlIdHandler, name);
    }

}
