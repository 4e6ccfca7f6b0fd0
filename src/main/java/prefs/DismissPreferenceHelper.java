/*
 * Reads and writes single flags, times and strings in the default shared preferences, which
 * getPreferences takes from PreferenceHelper. Each write uses apply, so it is saved to disk in the
 * background while later reads in the process see it at once.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

/**
 * What the user saw, dismissed or chose, kept in the app's default preferences.
 */
public final class DismissPreferenceHelper {
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceHelper.getPreferences(context);
    }

    /** Times show in 24-hour form: the user's choice, else the system's. */
    public static boolean isTimeFormatEnabled(Context context) {
        // With no saved choice the system's setting is returned, and it is not stored.
        return getPreferences(context).getBoolean("prefernece.timeformat", DateFormat.is24HourFormat(context));
    }

    /** The tip or card under key has been seen. */
    public static void markDismissed(Context context, String key) {
        getPreferences(context).edit().putBoolean(key, true).apply();
    }

    /** The related discussions of a topic were hidden. */
    public static void markDismissed(Context context, String forumId, String topicId) {
        // The key joins both ids; for example, forum 12 and topic 7 give
        // "related_discussions_dismissed_12_7".
        markDismissed(context, "related_discussions_dismissed_" + forumId + "_" + topicId);
    }

    /** When a card was dismissed. */
    public static void saveDismissTime(Context context, String key) {
        // The time is stored in milliseconds since the epoch.
        getPreferences(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /** The tab the main screen opens on next. */
    public static void setTargetTab(Context context, String tab) {
        getPreferences(context).edit().putString("target_tab", tab).apply();
    }

    /** Forgets that the user followed this forum user. */
    public static void removeFollowedUser(Context context, String auid, String fid, String fuid) {
        // The key must match the one the follow was stored under, built from the same three ids in
        // this order.
        getPreferences(context).edit().remove("followed_user_" + auid + "_" + fid + "_" + fuid).apply();
    }
}
