package free.tube.premium.videoder.fragments.library.playlists;

import com.grack.nanojson.JsonObject;

import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixOrPlaylistInfoItemExtractor;

/**
 * One playlist of the account's library, read from its gridPlaylistRenderer: title, playlistId,
 * thumbnails, video count and owner.
 */
public class LibraryPlaylistInfoItemExtractor extends YoutubeMixOrPlaylistInfoItemExtractor {

    public LibraryPlaylistInfoItemExtractor(JsonObject gridPlaylistRenderer) {
        super(gridPlaylistRenderer);
    }
}
