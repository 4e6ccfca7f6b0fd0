/*
 * A disk cache in a lazy singleton. put wraps the value and its expiry time in an Entry and writes
 * it with AccountStore.writeObject to a file named by the key under the app's cache folder. get
 * reads the file back and checks the expiry.
 */
package storage;

import android.content.Context;

import java.io.Serializable;

/** Objects kept on disk under a key, each for a given time. */
public class ObjectCache {
    private static ObjectCache instance;
    private final String dir;

    /** A stored value and when it goes stale. */
    private static class Entry implements Serializable {
        Object value;
        long expiresAt;
    }

    private ObjectCache(Context context) {
        dir = context.getCacheDir().getAbsolutePath() + "/objectcache/";
    }

    public static synchronized ObjectCache getInstance(Context context) {
        if (instance == null) {
            instance = new ObjectCache(context.getApplicationContext());
        }
        return instance;
    }

    /** Keeps the value for {@code seconds}; -1 keeps it until it is replaced. */
    public void put(String key, Object value, int seconds) {
        Entry entry = new Entry();
        entry.value = value;
        entry.expiresAt = seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000L;
        // This uses Java serialization, so the value must be Serializable. Otherwise the write
        // fails, and put still returns normally.
        AccountStore.writeObject(entry, dir + key);
    }

    /** The value under the key, or null where there is none or it went stale. */
    public Object get(String key) {
        Object stored = AccountStore.readObject(dir + key);
        // A missing, unreadable or non-Entry file gives null, and so does a stale entry. Stale
        // files stay on disk until they are overwritten.
        if (!(stored instanceof Entry) || ((Entry) stored).expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return ((Entry) stored).value;
    }
}
