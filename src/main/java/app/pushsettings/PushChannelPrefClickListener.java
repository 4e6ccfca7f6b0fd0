/*
 * Preference click handler that sets up all push channels at once through the channel registry,
 * using the settings fragment's activity, and reports the click as handled.
 */
package app.pushsettings;

import android.preference.Preference;

import app.push.actions.PushChannelRegistry;

public final class PushChannelPrefClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment owner;

    public PushChannelPrefClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelRegistry.PushChannelActions.setupAllChannels(owner.activity);
        return true;
    }
}
