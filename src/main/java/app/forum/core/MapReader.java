/*
 * Wraps one map of the engine's reply and reads typed values from it with defaults. Text held as
 * UTF-8 bytes is turned into a String before it is coerced to a boolean or an int.
 */
package app.forum.core;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads one map of the forum engine's reply. Values are Integer, Boolean, String, byte[]
 * (UTF-8 text), Object[] or HashMap.
 */
public class MapReader {
    public final Map map;

    public MapReader(Map map) {
        // A null map becomes an empty HashMap, so reads give their defaults instead of failing.
        this.map = map == null ? new HashMap() : map;
    }

    public Object get(String key) {
        return map.get(key);
    }

    public boolean has(String key) {
        return map.containsKey(key);
    }

    /** The value as text; missing gives null. */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = map.get(key);
        if (value == null) return defaultValue;
        // Byte values are UTF-8 text, not binary data, so they decode to a String.
        if (value instanceof byte[]) return new String((byte[]) value, StandardCharsets.UTF_8);
        return value.toString();
    }

    /** The value as a boolean; missing gives false. */
    public Boolean getBoolean(String key) {
        return getBoolean(Boolean.FALSE, key);
    }

    /** Note the order: the default comes first. Numbers count as true unless 0. */
    public Boolean getBoolean(Boolean defaultValue, String key) {
        Object value = map.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        // Only a missing key skips getString; bytes and other values are read as text.
        String text = value == null ? "" : getString(key);
        // Empty text, like a missing key, gives the default.
        if (text.isEmpty()) return defaultValue;
        // Text other than "true" in any case or "1", such as "yes", gives false.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    /** The value as an int; missing or non-numeric gives 0. */
    public Integer getInteger(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = map.get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        // Non-number values go through their text, so the bytes of "12" give 12 and "abc" gives
        // the default.
        return value == null ? defaultValue : PrefUtils.parseInt(getString(key), defaultValue);
    }
}
