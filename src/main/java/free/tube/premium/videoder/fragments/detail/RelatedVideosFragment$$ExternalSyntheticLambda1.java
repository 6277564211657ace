/*
 * Returns a new empty extractor page each time it is called, giving a Callable that yields a page
 * with no items.
 */
package free.tube.premium.videoder.fragments.detail;

import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.ListExtractor;

public final class RelatedVideosFragment$$ExternalSyntheticLambda1 implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ListExtractor.InfoItemsPage.emptyPage();
    }
}
