/*
 * Forwards the pending-post notification switch to the owner's notification helper under
 * NT_PENDING_POST, sending 1 when turned on and 0 when off, and accepts every change.
 */
package app.pushsettings;

import android.preference.Preference;

public final class PendingPostNotificationListener implements Preference.OnPreferenceChangeListener {
    public final PushSettingsFragment owner;

    public PendingPostNotificationListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean update = (boolean) newValue;
        this.owner.notificationHelper.updateSetting(update ? 1 : 0, "NT_PENDING_POST");
        return true;
    }
}
