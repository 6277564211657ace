// Stands in for AnyThink's AdStore (ad SDK, not served), for the leftover StorageHelper: keeps the
// latest value of each id in memory, per scope.
package com.anythink.core.common.db;

import com.anythink.core.common.entity.CacheItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdStore {
    private static AdStore instance;
    private final Map<Integer, Map<String, CacheItem>> scopes = new HashMap<>();

    public static synchronized AdStore getInstance(AppSettings2 settings) {
        if (instance == null) {
            instance = new AdStore();
        }
        return instance;
    }

    public void saveInt(int scope, String id, int key, int content) {
        put(scope, new CacheItem(id, key, content));
    }

    public void saveLong(int scope, String id, long content) {
        put(scope, new CacheItem(id, 0, content));
    }

    public void saveString(String id, int scope, String content) {
        put(scope, new CacheItem(id, 0, content));
    }

    public synchronized List<CacheItem> queryAll(int scope) {
        final Map<String, CacheItem> items = scopes.get(scope);
        return items == null ? new ArrayList<>() : new ArrayList<>(items.values());
    }

    public synchronized List<CacheItem> queryByKeys(List<String> keys, int scope) {
        final List<CacheItem> result = new ArrayList<>();
        for (CacheItem item : queryAll(scope)) {
            if (keys.contains(item.id)) {
                result.add(item);
            }
        }
        return result;
    }

    private synchronized void put(int scope, CacheItem item) {
        Map<String, CacheItem> items = scopes.get(scope);
        if (items == null) {
            items = new LinkedHashMap<>();
            scopes.put(scope, items);
        }
        items.put(item.id, item);
    }
}
