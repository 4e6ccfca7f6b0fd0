/*
 * Collects analytics events in a process-wide singleton. Every track method funnels into
 * trackEventWithProperties. That method copies the properties into an Event and appends it to a
 * synchronized list capped at 200 by dropping the oldest. Code that iterates events from other
 * threads should hold the list's lock while it does.
 */
package com.melvodex.base.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics: events are kept in memory (the latest 200) and sent nowhere.
 */
public class MelvodexTracker {
    /** The analytics services an event is meant for; all are kept the same way here. */
    public enum TrackerType {ALL, Flurry}

    /** One recorded event: its name and properties. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> properties;

        Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static final int MAX_EVENTS = 200;
    private static MelvodexTracker instance;

    /** Recorded events, oldest first. */
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Creates the single instance on first use; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized MelvodexTracker getInstance() {
        if (instance == null) instance = new MelvodexTracker();
        return instance;
    }

    /** Records that the user properties were refreshed for the given services. */
    public static void updateUserProperties(TrackerType type) {
        // Records the enum constant's name, for example ALL, under the key tracker.
        getInstance().trackEventWithProperty("update_user_properties", "tracker", type.name());
    }

    public void trackEvent(String name) {
        // Passes an empty map, so the event has no properties.
        trackEventWithProperties(name, new HashMap<>());
    }

    public void trackEventWithProperty(String name, String key, Object value) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put(key, value);
        trackEventWithProperties(name, properties);
    }

    public void trackEventWithProperties(String name, Map<String, ?> properties) {
        // The add and the trim run under the list's own lock, so the size check sees the event
        // just added. With 200 kept, the 201st add removes index 0. The map is copied, so keys
        // later added to or removed from the caller's map do not change the record.
        synchronized (events) {
            events.add(new Event(name, new HashMap<>(properties)));
            if (events.size() > MAX_EVENTS) events.remove(0);
        }
    }

    /** A click on an element of the given source. */
    public void trackClick(String source, String element) {
        // The source becomes the property key and the element its value: source menu with element
        // share gives {menu=share}.
        trackEventWithProperty("click", source, element);
    }
}
