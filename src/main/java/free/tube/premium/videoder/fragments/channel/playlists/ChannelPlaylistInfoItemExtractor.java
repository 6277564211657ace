package free.tube.premium.videoder.fragments.channel.playlists;

import com.grack.nanojson.JsonObject;

import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixOrPlaylistInfoItemExtractor;

/**
 * A gridPlaylistRenderer of a channel's playlists tab. Grid items carry no byline, so the
 * uploader is the channel the tab belongs to.
 */
public class ChannelPlaylistInfoItemExtractor extends YoutubeMixOrPlaylistInfoItemExtractor {
    private final String uploaderName;

    public ChannelPlaylistInfoItemExtractor(final JsonObject gridPlaylistRenderer, final String uploaderName) {
        super(gridPlaylistRenderer);
        this.uploaderName = uploaderName;
    }

    @Override
    public String getUploaderName() {
        return uploaderName;
    }

    @Override
    public String getUploaderUrl() {
        return null;
    }

    @Override
    public boolean isUploaderVerified() {
        return false;
    }
}
