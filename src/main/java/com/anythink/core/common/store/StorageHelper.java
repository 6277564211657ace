package com.anythink.core.common.store;

import android.content.Context;

import com.anythink.core.common.db.AdStore;
import com.anythink.core.common.db.AppSettings2;
import com.anythink.core.common.entity.CacheItem;

import java.util.List;

public class StorageHelper {

    /**
     * Every store call passes this field as its scope. Nothing here assigns it, so it stays 0
     * unless a subclass sets it.
     */
    protected int key;

    AdStore store;

    /**
     * Save an integer to the repository
     *
     * @param id    The id associated with this content
     * @param key   The key associated with this content
     * @param content The content to be stored
     */
    public final void saveInt(String id, int key, int content) {
        // this.key is the helper's scope. The key parameter is a separate value passed alongside
        // id.
        store.saveInt(this.key, id, key, content);
    }

    /**
     * Save a long to the repository
     *
     * @param id    The id associated with this content
     * @param content The content to be stored
     */
    public final void saveLong(String id, long content) {
        store.saveLong(this.key, id, content);
    }

    /**
     * Save a string to the repository
     *
     * @param id    The id associated with this content
     * @param content The content to be stored
     */
    public final void saveString(String id, String content) {
        store.saveString(id, this.key, content);
    }

    /**
     * Load all cached content
     *
     * @return The cached content
     */
    private List<CacheItem> loadAll() {
        return store.queryAll(this.key);
    }

    /**
     * Load all content associated with key
     *
     * @param keys The key list associated with this content
     * @return The cached content
     */
    public final List<CacheItem> loadByKeys(List<String> keys) {
        return store.queryByKeys(keys, this.key);
    }

    public StorageHelper(Context context) {
        // The store comes from AdStore.getInstance, built from the AppSettings2 for the given
        // context.
        this.store = AdStore.getInstance(AppSettings2.getInstance(context));
    }
}
