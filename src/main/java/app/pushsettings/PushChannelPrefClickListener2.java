/*
 * Preference click handler that asks the channel registry to set up every push channel for the
 * settings fragment's activity, then returns true as handled.
 */
package app.pushsettings;

import android.preference.Preference;

import app.push.actions.PushChannelRegistry;

public final class PushChannelPrefClickListener2 implements Preference.OnPreferenceClickListener {

    public final SettingsFragment owner;

    public PushChannelPrefClickListener2(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelRegistry.PushChannelActions.setupAllChannels(owner.activity);
        return true;
    }
}
