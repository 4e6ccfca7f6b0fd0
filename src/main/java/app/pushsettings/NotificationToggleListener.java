/*
 * Switch listener that sends the new on/off state to the fragment's notification helper as 1 or 0.
 * Type 0 updates the "NT_POST" setting, and any other type updates "NT_QUOTE". The change is
 * always accepted.
 */
package app.pushsettings;

import android.preference.Preference;

public final class NotificationToggleListener implements Preference.OnPreferenceChangeListener {
    public final int type;
    public final PushSettingsFragment fragment;

    public NotificationToggleListener(PushSettingsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (type) {
            case 0:
                fragment.notificationHelper.updateSetting((Boolean) newValue ? 1 : 0, "NT_POST");
                break;
            default:
                fragment.notificationHelper.updateSetting((Boolean) newValue ? 1 : 0, "NT_QUOTE");
                break;
        }
        return true;
    }
}
