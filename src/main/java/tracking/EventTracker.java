/*
 * Bounded in-memory event log: trackEvent copies the caller's parameters, adds the forum's ids,
 * then appends and trims under the list's own lock.
 */
package tracking;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The forums' Piwik events (ad requests, impressions, removals): kept in memory, the latest 200,
 * each with the forum's site id ("idsite") and forum id ("fid"); sent nowhere.
 */
public final class EventTracker {
    private static final int MAX_EVENTS = 200;
    private static final EventTracker INSTANCE = new EventTracker();

    /** Recorded events, oldest first. */
    public final List<HashMap<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, MelvodexForum forum, HashMap<String, String> params) {
        // A copy, so the caller's map is left unchanged.
        HashMap<String, String> event = new HashMap<>(params);
        // Without a forum the event keeps only the caller's keys.
        if (forum != null) {
            event.put("idsite", forum.getPiwikId());
            event.put("fid", String.valueOf(forum.getId()));
        }
        synchronized (events) {
            events.add(event);
            // Under one lock the 201st event drops the first, so the size stays at 200.
            if (events.size() > MAX_EVENTS) events.remove(0);
        }
    }
}
