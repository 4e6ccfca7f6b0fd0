/*
 * Preference click handler that sets up the mention push channel through the channel registry,
 * using the push settings fragment's activity, and reports the click as handled.
 */
package app.pushsettings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;

import app.push.actions.PushChannelRegistry;

public final class MentionClickListener implements Preference.OnPreferenceClickListener {
    public final PushSettingsFragment owner;

    public MentionClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelRegistry.PushChannelActions.setupChannel(owner.activity, PushChannel.MENTION);
        return true;
    }
}
