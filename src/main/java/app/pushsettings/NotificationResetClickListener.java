package app.pushsettings;

import android.preference.Preference;

import app.push.actions.PushChannelRegistry;

public final class NotificationResetClickListener implements Preference.OnPreferenceClickListener {
    public final PushSettingsFragment owner;

    public NotificationResetClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Does the same as UnsubscribeClickListener; both open the settings of every push channel.
        PushChannelRegistry.PushChannelActions.setupAllChannels(this.owner.activity);
        return true;
    }
}
