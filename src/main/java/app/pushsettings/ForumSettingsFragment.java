/*
 * Reads one boolean flag by key from the app's default SharedPreferences. A key never written
 * gives true. The only member is static, so there is nothing to instantiate.
 */
package app.pushsettings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app user's settings as the account sync stored them in the default preferences.
 */
public final class ForumSettingsFragment {
    /** A setting the sync has not stored yet counts as on. */
    public static boolean getBooleanSetting(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }
}
