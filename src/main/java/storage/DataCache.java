/*
 * A process-wide in-memory cache in a lazy singleton. Values and their expiry times live in two
 * concurrent maps under the same key, and get checks the expiry before returning a value.
 */
package storage;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's in-memory data cache: values by key, each kept for its time to live (seconds, or -1
 * for as long as the app runs).
 */
public final class DataCache {
    private static DataCache instance;

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Long> expiries = new ConcurrentHashMap<>();

    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public void put(String key, Object value, int timeToLiveSeconds) {
        values.put(key, value);
        // A negative time to live stores Long.MAX_VALUE, so the value never expires; 60 stores the
        // current time plus 60000 ms.
        expiries.put(key, timeToLiveSeconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeToLiveSeconds * 1000L);
    }

    /** The value kept under the key, or null when there is none or it has expired. */
    public Object get(String key) {
        Long expiry = expiries.get(key);
        // A key that was never put has no expiry and also reads as null; an expired value is
        // dropped from values.
        if (expiry == null || expiry < System.currentTimeMillis()) {
            values.remove(key);
            return null;
        }
        return values.get(key);
    }
}
