package free.tube.premium.videoder.util;

import android.util.Log;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

/**
 * Hands objects too big for an intent (a play queue) from one screen to the next: put stores a
 * serialized copy under a fresh key, which travels in the intent; get and take give back a copy.
 */
public final class SerializedCache {
    private static final String TAG = "SerializedCache";
    private static final SerializedCache INSTANCE = new SerializedCache();
    private static final LruCache<String, byte[]> CACHE = new LruCache<>(50);

    private SerializedCache() {
    }

    public static SerializedCache getInstance() {
        return INSTANCE;
    }

    /** The key of the stored copy, or null when the object cannot be serialized. */
    public static String put(final Serializable item) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(item);
        } catch (final IOException e) {
            Log.e(TAG, "Cannot serialize " + item, e);
            return null;
        }
        final String key = UUID.randomUUID().toString();
        synchronized (CACHE) {
            CACHE.put(key, bytes.toByteArray());
        }
        return key;
    }

    public <T> T get(final String key, final Class<T> type) {
        final byte[] bytes;
        synchronized (CACHE) {
            bytes = CACHE.get(key);
        }
        return read(bytes, type);
    }

    /** Like get, but the entry is removed. */
    public <T> T take(final String key, final Class<T> type) {
        final byte[] bytes;
        synchronized (CACHE) {
            bytes = CACHE.remove(key);
        }
        return read(bytes, type);
    }

    private static <T> T read(final byte[] bytes, final Class<T> type) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return type.cast(in.readObject());
        } catch (final IOException | ClassNotFoundException | ClassCastException e) {
            Log.e(TAG, "Cannot read a " + type.getSimpleName(), e);
            return null;
        }
    }
}
