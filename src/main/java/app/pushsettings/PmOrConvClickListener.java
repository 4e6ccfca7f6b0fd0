/*
 * Preference click handler that sets up the private-message-or-conversation push channel through
 * the channel registry, using the fragment's activity, and reports the click as handled.
 */
package app.pushsettings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;

import app.push.actions.PushChannelRegistry;

public final class PmOrConvClickListener implements Preference.OnPreferenceClickListener {
    public final PushSettingsFragment owner;

    public PmOrConvClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelRegistry.PushChannelActions.setupChannel(owner.activity, PushChannel.PM_OR_CONV);
        return true;
    }
}
