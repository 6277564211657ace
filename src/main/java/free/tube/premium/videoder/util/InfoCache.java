package free.tube.premium.videoder.util;

import android.util.LruCache;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;

/**
 * The one in-memory cache of extracted infos. Readers and writers lock lruCache themselves (see
 * ExtractorHelper and InfoCallable kind 0).
 */
public final class InfoCache {
    public static final InfoCache instance = new InfoCache();
    public static final LruCache<String, CacheData> lruCache = new LruCache<>(60);

    private InfoCache() {
    }

    public static InfoCache getInstance() {
        return instance;
    }

    public static String keyOf(final int serviceId, final String url,
                               final InfoItem.InfoType infoType) {
        return serviceId + url + infoType.toString();
    }

    public void clearCache() {
        synchronized (lruCache) {
            lruCache.evictAll();
        }
    }

    public static final class CacheData {
        public final long expireTimestamp;
        public final Info info;

        public CacheData(final Info info, final long timeoutMillis) {
            // The entry expires timeoutMillis after it is stored.
            this.expireTimestamp = System.currentTimeMillis() + timeoutMillis;
            this.info = info;
        }
    }
}
