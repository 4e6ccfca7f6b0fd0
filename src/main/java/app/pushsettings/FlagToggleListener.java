/*
 * One listener class serves two preferences, picked by the type fixed at construction. The new
 * value must be a Boolean.
 */
package app.pushsettings;

import android.preference.Preference;

/**
 * Type 0 is the silent mode switch, which enables the start and end times only while on; any
 * other type sends AF_LIKE to the server as 1 or 0.
 */
public final class FlagToggleListener implements Preference.OnPreferenceChangeListener {
    public final PushSettingsFragment fragment;
    public final int type;

    public FlagToggleListener(PushSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean on = (Boolean) newValue;
        if (type == 0) {
            // Turning silent mode off greys out both time rows, so they can't be edited while the
            // window has no effect. Type 0 sends nothing to the server.
            fragment.silentStartPref.setEnabled(on);
            fragment.silentEndPref.setEnabled(on);
        } else {
            fragment.notificationHelper.updateSetting(on ? 1 : 0, "AF_LIKE");
        }
        return true;
    }
}
