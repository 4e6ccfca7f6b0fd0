/*
 * The preference's new value must be a Boolean, as a checkbox or switch gives. updateSetting goes
 * through the fragment's notificationHelper, and returning true lets the preference store the
 * state too.
 */
package app.pushsettings;

import android.preference.Preference;

/**
 * Sends AF_TOPIC to the server as 1 or 0.
 */
public final class AutoFollowTopicListener implements Preference.OnPreferenceChangeListener {
    public final PushSettingsFragment fragment;

    public AutoFollowTopicListener(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.notificationHelper.updateSetting((Boolean) newValue ? 1 : 0, "AF_TOPIC");
        return true;
    }
}
