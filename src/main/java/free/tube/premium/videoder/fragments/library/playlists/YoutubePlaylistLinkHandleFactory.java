/*
 * Link handler factory for the playlists feed that accepts any URL, reports no id, and always
 * builds the same feed URL.
 */
package free.tube.premium.videoder.fragments.library.playlists;

import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public class YoutubePlaylistLinkHandleFactory extends ListLinkHandlerFactory {

    public static final YoutubePlaylistLinkHandleFactory INSTANCE = new YoutubePlaylistLinkHandleFactory();

    @Override
    public boolean onAcceptUrl(String url) {
        // Every URL is accepted, including null or malformed ones.
        return true;
    }

    @Override
    public String getId(String s) {
        // No id is parsed out; every input gives null.
        return null;
    }

    @Override
    public String getUrl(String s, String s1, List<String> list) {
        // The id, filters and sort argument are ignored; the result is always the playlists feed
        // URL.
        return "https://www.youtube.com/feed/playlists";
    }
}
