/*
 * Wraps a JSONObject so callers can read values without catching exceptions. Every getter falls
 * back to a default when a key is missing, is JSON null or holds another type. optBoolean and
 * optInt coerce values by hand. The other opt methods pass straight to the org.json methods of the
 * same name.
 */
package app.forum.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient reads from a JSONObject: missing or mistyped values give the default; booleans may
 * also come as 1/0 or "true"/"1".
 */
public class JsonHelper {
    public JSONObject json;

    public JsonHelper(JSONObject json) {
        // A null object becomes an empty one, so no getter needs a null check on json.
        this.json = json == null ? new JSONObject() : json;
    }

    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmptyObject(JSONObject object) {
        return object == null || object.length() == 0;
    }

    public boolean has(String key) {
        return json.has(key);
    }

    /** The value as text; missing or null gives null. */
    public String getString(String key) {
        return getString(key, null);
    }

    /** The value as text; missing or null gives the default. */
    public String getString(String key, String defaultValue) {
        Object value = json.opt(key);
        // JSON null is its own sentinel and not Java null, so both are tested; any other value,
        // such as the number 5, comes back as "5".
        return value == null || value == JSONObject.NULL ? defaultValue : value.toString();
    }

    public String optString(String key) {
        return json.optString(key);
    }

    public String optString(String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }

    public boolean optBoolean(String key) {
        return optBoolean(false, key);
    }

    /** Note the order: the default comes first. */
    public boolean optBoolean(Boolean defaultValue, String key) {
        Object value = json.opt(key);
        if (value instanceof Boolean) return (Boolean) value;
        // Numbers go through intValue, so 0.4 truncates to 0 and reads as false.
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        if (value instanceof String && !((String) value).isEmpty()) {
            // Any other non-empty text, such as "yes" or "0", gives false rather than the default.
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        // Reached for missing keys, empty text and other types; a null default counts as false.
        return defaultValue != null && defaultValue;
    }

    /** The value as an int, 0 when missing or not a number. */
    public Integer optInteger(String key) {
        return optInt(key, 0);
    }

    public Integer optInt(String key, Integer defaultValue) {
        Object value = json.opt(key);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            // Numeric text is trimmed first, so " 42 " gives 42; text such as "4.5" throws and
            // falls back to the default.
            return value instanceof String ? Integer.valueOf(((String) value).trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long optLong(String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    public JSONArray optJSONArray(String key) {
        return json.optJSONArray(key);
    }

    public JSONObject optJSONObject(String key) {
        return json.optJSONObject(key);
    }
}
