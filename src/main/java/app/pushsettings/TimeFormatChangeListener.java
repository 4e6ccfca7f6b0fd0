/*
 * Handles the 24-hour time checkbox. It marks prefernece.default as true in the default
 * preferences, sets a sample time matching the new choice as the summary, and accepts the change.
 */
package app.pushsettings;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.melvodex.iap.R;

public final class TimeFormatChangeListener implements Preference.OnPreferenceChangeListener {
    public final TimeFormatSettingsFragment owner;

    public TimeFormatChangeListener(TimeFormatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.owner.activity).edit();
        editor.putBoolean("prefernece.default", true);
        editor.apply();
        // True shows the first sample string and false the second, the same mapping
        // TimeFormatSettingsFragment uses when it first sets the summary.
        if (((Boolean) newValue).booleanValue()) {
            preference.setSummary(this.owner.activity.getString(R.string.SettingsFragment_timeforumat_sample1));
        } else {
            preference.setSummary(this.owner.activity.getString(R.string.SettingsFragment_timeforumat_sample2));
        }
        kotlinx.coroutines.e0_2.p("time_format_changed");
        return true;
    }
}
