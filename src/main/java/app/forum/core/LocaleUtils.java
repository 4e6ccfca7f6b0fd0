/*
 * Reads the device's current locale from the resource configuration and supplies two device ids:
 * the system Android id, and an app-made UUID that is stored on first use and reused afterwards.
 */
package app.forum.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;
import java.util.UUID;

/**
 * The device's language, locale and ids.
 */
public final class LocaleUtils {
    public static String getLanguage(Context context) {
        return getCurrentLocale(context).getLanguage();
    }

    /** Locale such as "en_US". */
    public static String getLocale(Context context) {
        return getCurrentLocale(context).toString();
    }

    private static Locale getCurrentLocale(Context context) {
        // The first entry of the configuration's locale list is the user's primary locale.
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }

    /** The Android id, "" when the system has none; the id the app used before its own. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The app's own device id: made once and kept in the preferences. */
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String id = preferences.getString("device_unique_id", "");
        // An empty stored value means no id has been made yet; the default "" makes a missing key
        // look the same.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            // apply writes asynchronously; the new id is returned at once, and later calls read it
            // back from the preferences.
            preferences.edit().putString("device_unique_id", id).apply();
        }
        return id;
    }
}
