// Stands in for the extractor library's org.schabi.newpipe.extractor.playlist.PlaylistExtractor.
package org.schabi.newpipe.extractor.playlist;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public abstract class PlaylistExtractor extends ListExtractor<StreamInfoItem> {
    public PlaylistExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    public abstract String getUploaderUrl() throws ParsingException;

    public abstract String getUploaderName() throws ParsingException;

    public List<Image> getUploaderAvatars() throws ParsingException {
        return Collections.emptyList();
    }

    public boolean isUploaderVerified() throws ParsingException {
        return false;
    }

    public abstract long getStreamCount() throws ParsingException;

    public Description getDescription() throws ParsingException {
        return Description.EMPTY_DESCRIPTION;
    }

    public List<Image> getThumbnails() throws ParsingException {
        return Collections.emptyList();
    }

    public List<Image> getBanners() throws ParsingException {
        return Collections.emptyList();
    }

    public PlaylistInfo.PlaylistType getPlaylistType() throws ParsingException {
        return PlaylistInfo.PlaylistType.NORMAL;
    }
}
