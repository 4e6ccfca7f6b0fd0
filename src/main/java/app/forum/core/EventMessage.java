/*
 * A bus event holding an action name and a map of extras. Extras are written with put and read
 * back through the typed getters.
 */
package app.forum.core;

import java.util.HashMap;

/**
 * An event posted on the app's event bus: an action name and its extras.
 */
public class EventMessage {
    private final String action;
    private final HashMap<String, Object> extras = new HashMap<>();

    public EventMessage(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, Object> getExtras() {
        // The live map is returned, so changes made through it change the message itself.
        return extras;
    }

    /** Note the order: the value comes first, then its key. */
    public void put(Object value, String key) {
        extras.put(key, value);
    }

    /** The extra as text; missing gives null. */
    public String getString(String key) {
        Object value = extras.get(key);
        return value == null ? null : value.toString();
    }

    /** The extra as an int; missing or not a number gives 0. */
    public int getInt(String key) {
        return PrefUtils.parseInteger(extras.get(key));
    }

    /** The extra as a Boolean; missing gives null. */
    public Boolean optBoolean(String key) {
        // The value is cast directly, so an extra stored as another type throws
        // ClassCastException.
        return (Boolean) extras.get(key);
    }
}
