/*
 * Writes boolean flags to the default shared preferences through the application instance, so
 * callers need no Context. The per-forum and tab overloads only build a prefixed key: forum id 3
 * with key "x" gives "3_x", and tab "home" gives "tab_indicator_home".
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvodex.base.forum.ForumStatus;
import com.syledor.tapatalkpro.MelvodexApp;

/** Flags the screens keep in the app's default preferences. */
public final class PreferenceHelper {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putBoolean(String key, boolean value) {
        // The application instance must exist before any write.
        getPreferences(MelvodexApp.instance).edit().putBoolean(key, value).apply();
    }

    /** A flag of one forum. */
    public static void putBoolean(ForumStatus forumStatus, String key, boolean value) {
        putBoolean(forumStatus.getId() + "_" + key, value);
    }

    /** Whether the tab shows its new-content mark. */
    public static void updateTabIndicator(String tab, boolean show) {
        putBoolean("tab_indicator_" + tab, show);
    }
}
