/*
 * Wraps the extraction callables of this package in RxJava Singles, or calls them directly,
 * choosing what to load by the integer kind given to InfoCallable, FeedInfoCallable and
 * FeedPageCallable, or through the search callables. Stream info is the one result kept in the
 * shared InfoCache LRU map. getStreamInfo reads it through InfoCallable kind 0 and writes it after
 * a successful load, and every access to the map here is synchronized on InfoCache.lruCache. Most
 * methods return a cold Single, so nothing runs until it is subscribed; the two Watch Later
 * methods instead run on the calling thread and throw. hasAssignableCauseThrowable is a separate
 * helper that matches an error against exception types.
 */
package free.tube.premium.videoder.util;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFromCallable;

import free.tube.premium.videoder.backend.LocalStreamInfoFactory;
import free.tube.premium.videoder.fragments.library.playlists.LibraryPlaylistInfo;
import free.tube.premium.videoder.fragments.library.watchlater.WatchLaterInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;

public abstract class ExtractorHelper {
    /**
     * Shared cache instance for callers; the stream entries themselves are read and written
     * through the static InfoCache.lruCache.
     */
    public static final InfoCache cache = InfoCache.instance;

    public static Single<StreamInfo> getStreamInfo(
            final int serviceId,
            final String url,
            final boolean forceLoad) {
        // A finished download (local://<timestamp>) plays from its file.
        if (LocalStreamInfoFactory.isLocalUrl(url)) {
            return LocalStreamInfoFactory.getStreamInfo(url);
        }
        // Kind 2 of InfoCallable fetches the page and extracts the full StreamInfo;
        // SingleFromCallable defers that work until subscription.
        Single<StreamInfo> single =
                new SingleFromCallable<>(new InfoCallable(serviceId, url, 2));

        // Only a successful load is stored, under the STREAM key for this service and URL, so a
        // later non-forced call can take it from the cache; an error stores nothing.
        Single<StreamInfo> loadedCachedSingle = new SingleDoOnSuccess<>(single, info -> {
            // Cache the loaded info with a lifetime of one hour
            long expirationMillis = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.HOURS);
            synchronized (InfoCache.lruCache) {
                InfoCache.CacheData data = new InfoCache.CacheData(info, expirationMillis);
                InfoCache.lruCache.put(InfoCache.keyOf(serviceId, url, InfoItem.InfoType.STREAM), data);
            }
        });

        Single<StreamInfo> actualSingle;
        // A forced load drops the cached entry right when this method is called, not on
        // subscription, so the old copy is gone even before the new one arrives.
        if (forceLoad) {
            actualSingle = loadedCachedSingle;
            synchronized (InfoCache.lruCache) {
                InfoCache.lruCache.remove(InfoCache.keyOf(serviceId, url, InfoItem.InfoType.STREAM));
            }
        } else {
            // Concatenation subscribes to its sources in order. The deferred cache lookup either
            // emits the cached info or completes empty, and only then is the network load
            // subscribed. firstElement keeps the first value, so a cache hit never starts an
            // extraction, and the load itself either emits or fails.
            actualSingle = Maybe.concat(
                    Maybe.defer(new InfoCallable(serviceId, url, 0)),
                    Maybe.fromSingle(loadedCachedSingle)
            ).firstElement()
                    .toSingle();
        }

        return actualSingle;
    }

    /**
     * Channel infos are not cached, so every call extracts the channel again; forceLoad is true
     * for the only caller.
     */
    public static Single<ChannelInfo> getChannelInfo(final int serviceId, final String url,
                                                     final boolean forceLoad) {
        // Kind 12 matches no case in InfoCallable, so it falls through to ChannelInfo.getInfo;
        // forceLoad is not read.
        return new SingleFromCallable<>(new InfoCallable(serviceId, url, 12));
    }

    public static Single<SearchInfo> searchFor(final int serviceId, final String searchString,
                                               final List<String> contentFilter,
                                               final String sortFilter) {
        // sortFilter ends up in SearchInfoCallable's language field; that constructor takes query,
        // filters, service id and then this value.
        return new SingleFromCallable<>(
                new SearchInfoCallable(searchString, contentFilter, serviceId, sortFilter));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreSearchItems(
            final int serviceId, final String searchString, final List<String> contentFilter,
            final String sortFilter, final Page page) {
        return new SingleFromCallable<>(
                new SearchPageCallable(serviceId, searchString, contentFilter, sortFilter, page));
    }

    public static Single<List<String>> suggestionsFor(final int serviceId, final String query) {
        // The query travels in InfoCallable's url field; kind 9 hands it to the service's
        // suggestion extractor.
        return new SingleFromCallable<>(new InfoCallable(serviceId, query, 9));
    }

    /**
     * Loads the signed-in user's Watch Later list on the calling thread.
     */
    public static WatchLaterInfo getWatchLater(final int serviceId) throws Exception {
        // Kind 4 of FeedInfoCallable; call() runs synchronously, so IO and extraction errors reach
        // the caller directly.
        return (WatchLaterInfo) new FeedInfoCallable(serviceId, 4).call();
    }

    public static ListExtractor.InfoItemsPage getMoreWatchLaterItems(final int serviceId,
                                                                    final Page page)
            throws Exception {
        // Kind 0 of FeedPageCallable is the Watch Later list, a different number from the kind 4
        // used for the first page.
        return (ListExtractor.InfoItemsPage) new FeedPageCallable(serviceId, page, 0).call();
    }

    /**
     * The signed-in user's own playlists (the library).
     */
    public static Single<LibraryPlaylistInfo> getPrivatePlaylistExtractor(final int serviceId) {
        // Kind 1 loads the library page together with its first items.
        return new SingleFromCallable<>(new FeedInfoCallable(serviceId, 1));
    }

    public static Single<ListExtractor.InfoItemsPage> getPrivatePlaylistMorePage(
            final int serviceId, final Page page) {
        // Page kind 1 rebuilds the library extractor and requests the given page.
        return new SingleFromCallable<>(new FeedPageCallable(serviceId, page, 1));
    }

    /**
     * Returns true if the throwable, or any throwable in its cause chain, is an instance of one of
     * causesToCheck; isAssignableFrom lets subclasses match. Example: a RuntimeException wrapping
     * a SocketTimeoutException, checked against IOException.class, fails the first loop and then
     * matches on its first cause. With no classes given the result is false. The throwable must
     * not be null.
     */
    public static boolean hasAssignableCauseThrowable(final Throwable throwable,
                                                      final Class<?>... causesToCheck) {
        Throwable cause = throwable;
        for (final Class<?> possibleCause : causesToCheck) {
            if (possibleCause.isAssignableFrom(cause.getClass())) {
                return true;
            }
        }

        // Walk the cause chain until it ends or a cause refers to itself
        while (true) {
            final Throwable previousCause = cause;
            cause = cause.getCause();
            // The walk ends when getCause returns null or returns the same throwable it was called
            // on.
            if (cause == null || previousCause == cause) {
                return false;
            }

            for (final Class<?> possibleCause : causesToCheck) {
                if (possibleCause.isAssignableFrom(cause.getClass())) {
                    return true;
                }
            }
        }
    }

}
