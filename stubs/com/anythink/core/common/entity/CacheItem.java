// Stands in for AnyThink's CacheItem (ad SDK, not served), for the leftover StorageHelper: one
// stored value with its id and key.
package com.anythink.core.common.entity;

public final class CacheItem {
    public final String id;
    public final int key;
    public final Object value;

    public CacheItem(String id, int key, Object value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }
}
