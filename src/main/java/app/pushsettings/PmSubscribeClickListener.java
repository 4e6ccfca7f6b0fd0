/*
 * Click handler for the push settings row that sets up a single channel through the registry,
 * passing the activity of the owning PushSettingsFragment, and reports every click as handled.
 */
package app.pushsettings;

import android.preference.Preference;

import app.push.actions.PushChannelRegistry;

import com.syledor.tapatalkpro.push.PushChannel;

public final class PmSubscribeClickListener implements Preference.OnPreferenceClickListener {
    public final PushSettingsFragment owner;

    public PmSubscribeClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Opens the private message or conversation channel's settings.
        PushChannelRegistry.PushChannelActions.setupChannel(this.owner.activity,
                PushChannel.PM_OR_CONV);
        return true;
    }
}
