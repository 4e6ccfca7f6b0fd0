/*
 * Enables the silent-period start and end time preferences when the switch is turned on, and
 * disables both when it is turned off. This way the times can only be edited while silent mode is
 * on. The change is always accepted.
 */
package app.pushsettings;

import android.preference.Preference;

public final class NotificationGroupToggleListener implements Preference.OnPreferenceChangeListener {

    public final SettingsFragment owner;

    public NotificationGroupToggleListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            owner.silentStartPref.setEnabled(true);
            owner.silentEndPref.setEnabled(true);
        } else {
            owner.silentStartPref.setEnabled(false);
            owner.silentEndPref.setEnabled(false);
        }
        return true;
    }
}
