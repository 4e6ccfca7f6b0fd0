/*
 * Click handler for the pending post or topic row. The owner fragment's activity goes to
 * setupChannel, which creates that channel if missing and opens its system settings page.
 * Returning true marks the click handled.
 */
package app.pushsettings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;

import app.push.actions.PushChannelRegistry;

/**
 * Opens setup for the pending post or topic push channel.
 */
public final class PendingPostChannelClickListener implements Preference.OnPreferenceClickListener {
    public final PushSettingsFragment owner;

    public PendingPostChannelClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelRegistry.PushChannelActions.setupChannel(owner.activity, PushChannel.PENDING_POST_OR_TOPIC);
        return true;
    }
}
