/*
 * Click handler that opens the notification setup of all push channels at once through the
 * registry, using the activity of the owning PushSettingsFragment. It stores no value and reports
 * every click as handled.
 */
package app.pushsettings;

import android.preference.Preference;

import app.push.actions.PushChannelRegistry;

public final class UnsubscribeClickListener implements Preference.OnPreferenceClickListener {
    public final PushSettingsFragment owner;

    public UnsubscribeClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Opens the notification settings of every push channel.
        PushChannelRegistry.PushChannelActions.setupAllChannels(this.owner.activity);
        return true;
    }
}
