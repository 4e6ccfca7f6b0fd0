/*
 * When the vibrate list preference changes, stores the chosen value as a string in the default
 * shared preferences. It then shows the matching entry label as the summary and accepts the
 * change.
 */
package app.pushsettings;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

public final class VibrateChangeListener implements Preference.OnPreferenceChangeListener {

    public final PushSettingsFragment fragment;
    public final ListPreference vibratePref;

    public VibrateChangeListener(PushSettingsFragment fragment, ListPreference vibratePref) {
        this.fragment = fragment;
        this.vibratePref = vibratePref;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The value is stored as text under its own key, separately from the preference's own
        // persisted value.
        editor.putString("melvodex_vibrate_when2", String.valueOf(newValue));
        editor.apply();

        String stringValue = newValue.toString();
        // The new value must be one of the list's entry values; findIndexOfValue gives -1 for
        // anything else.
        int index = vibratePref.findIndexOfValue(stringValue);
        CharSequence[] entries = vibratePref.getEntries();
        preference.setSummary(entries[index]);
        return true;
    }
}
