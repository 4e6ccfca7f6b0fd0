/*
 * Runs when the user flips the preference. The Boolean new value becomes 1 or 0 for the fragment's
 * notificationHelper, and returning true lets the preference store its new state as well.
 */
package app.pushsettings;

import android.preference.Preference;

/**
 * Sends NT_LIKE to the server as 1 or 0 (type 1, the one kind callers use).
 */
public final class LikeOrThankToggleListener implements Preference.OnPreferenceChangeListener {
    public final PushSettingsFragment fragment;

    public LikeOrThankToggleListener(PushSettingsFragment fragment, int type) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.notificationHelper.updateSetting((Boolean) newValue ? 1 : 0, "NT_LIKE");
        return true;
    }
}
