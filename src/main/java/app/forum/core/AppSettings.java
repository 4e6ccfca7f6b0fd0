/*
 * Static helpers for theme and preference settings. The theme is read from the system's night
 * mode; the other values come from the default shared preferences.
 */
package app.forum.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.MelvodexApp;

/**
 * App-wide display settings: the dark theme follows the system's night mode.
 */
public final class AppSettings {
    public static boolean isDarkTheme(Context context) {
        // Only the night bits of uiMode are kept. Undefined or "no" night mode both count as
        // light.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isLightTheme(Context context) {
        return !isDarkTheme(context);
    }

    public static void printError(Throwable e) {
        DebugLog.logException(e);
    }

    public static SharedPreferences getPreferences() {
        // Uses the application instance, so it can be called without a Context.
        return PreferenceManager.getDefaultSharedPreferences(MelvodexApp.instance);
    }

    /** Ids of the forums picked in onboarding and not yet sent with a sign-in, comma-separated. */
    public static String getSubforums() {
        // Gives "" when nothing has been saved.
        return getPreferences().getString("onboarding_followed_fids", "");
    }

    /** Whether discussion cards show a preview of the content (the last reply). */
    public static boolean isEnabled(Context context) {
        // Defaults to true until the user changes the setting.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("editdiscussioncard_showcontentpreview", true);
    }

    /** Nothing to load or apply per screen: the theme follows the system (isDarkTheme). */
    public static void init(Context context) {
    }

    /**
     * Does nothing, like init.
     */
    public static void apply(Context context) {
    }
}
