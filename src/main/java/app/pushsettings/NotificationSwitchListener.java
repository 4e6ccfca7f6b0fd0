/*
 * Forwards a notification switch change as 1 for on or 0 for off, with the target chosen by an
 * index fixed at construction.
 */
package app.pushsettings;

import android.preference.Preference;

import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.EngineRequest;

public final class NotificationSwitchListener implements Preference.OnPreferenceChangeListener {
    public final int index;
    public final PushSettingsFragment owner;

    public NotificationSwitchListener(PushSettingsFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Index 0 updates the NotificationFollow setting through the owner's helper. Any other
        // index builds a SelfNotification request URL and calls it with a null callback, so no
        // result is handled here.
        switch (index) {
            case 0: {
                boolean update = (boolean) newValue;
                this.owner.notificationHelper.updateSetting(update ? 1 : 0, "NotificationFollow");
                return true;
            }
            default: {
                boolean update = (boolean) newValue;
                String url = EngineRequest.buildRequest(this.owner.activity, update ? 1 : 0, "SelfNotification");
                UrlCallHelper.requestUrl(this.owner.activity, url, null);
                return true;
            }
        }
    }
}
