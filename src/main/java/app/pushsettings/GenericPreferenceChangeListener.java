/*
 * Change listener whose behaviour depends on an index fixed at construction. Indexes 0 and 1 send
 * a switch's new value, as 1 or 0, to the PushSettingsFragment's notification helper under AF_POST
 * or NT_PM. Any other index shows the value as the row's summary and posts a follow-up task built
 * with the SettingsFragment.
 */
package app.pushsettings;

import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;

public final class GenericPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final int index;
    public final PreferenceFragment fragment;

    public GenericPreferenceChangeListener(PreferenceFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, Object newValue) {
        // The fragment's actual class must match the index, or the cast throws ClassCastException.
        switch (index) {
            case 0: {
                boolean update = (boolean) newValue;
                ((PushSettingsFragment) fragment).notificationHelper.updateSetting(update ? 1 : 0, "AF_POST");
                return true;
            }
            case 1: {
                boolean update = (boolean) newValue;
                ((PushSettingsFragment) fragment).notificationHelper.updateSetting(update ? 1 : 0, "NT_PM");
                return true;
            }
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                preference.setSummary(newValue.toString());
                Handler handler = new Handler();
                handler.post(new androidx.room.z_2(settingsFragment, 10));
                return true;
            }
        }
    }
}
