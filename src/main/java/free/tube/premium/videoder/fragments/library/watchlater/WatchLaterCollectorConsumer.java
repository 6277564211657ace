/*
 * Adapts a StreamInfoItemsCollector to a Consumer: each accepted item is committed to that
 * collector. The classId fixed at construction chooses which extractor type the item is cast to
 * before the commit.
 */
package free.tube.premium.videoder.fragments.library.watchlater;

import free.tube.premium.videoder.stream.CustomYoutubeStreamInfoItemExtractor;

import java.util.function.Consumer;

import org.schabi.newpipe.extractor.services.media_ccc.extractors.MediaCCCRecentKioskExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;

public final class WatchLaterCollectorConsumer implements Consumer {
    public final int classId;
    public final StreamInfoItemsCollector collector;

    public WatchLaterCollectorConsumer(StreamInfoItemsCollector streamInfoItemsCollector, int i) {
        this.classId = i;
        this.collector = streamInfoItemsCollector;
    }

    @Override
    public final void accept(Object item) {
        int i = this.classId;
        StreamInfoItemsCollector collector = this.collector;
        // Id 0 expects a CustomYoutubeStreamInfoItemExtractor, id 1 a
        // MediaCCCRecentKioskExtractor, and every other id a YoutubeStreamInfoItemExtractor. An
        // item of another type fails the cast with ClassCastException before anything is
        // committed.
        switch (i) {
            case 0:
                collector.commit((CustomYoutubeStreamInfoItemExtractor) item);
                return;
            case 1:
                collector.commit((MediaCCCRecentKioskExtractor) item);
                return;
            default:
                collector.commit((YoutubeStreamInfoItemExtractor) item);
                return;
        }
    }
}
