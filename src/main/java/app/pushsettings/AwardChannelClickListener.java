/*
 * Click handler for the award row. The owner fragment's activity goes to setupChannel, which
 * creates the award channel if needed and opens its system settings page. Returning true marks the
 * click handled.
 */
package app.pushsettings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;

import app.push.actions.PushChannelRegistry;

/**
 * Opens setup for the award push channel.
 */
public final class AwardChannelClickListener implements Preference.OnPreferenceClickListener {
    public final PushSettingsFragment owner;

    public AwardChannelClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelRegistry.PushChannelActions.setupChannel(owner.activity, PushChannel.AWARD);
        return true;
    }
}
