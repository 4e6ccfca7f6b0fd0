/*
 * Preference click handler that sets up the like-or-thank push channel through the channel
 * registry, using the push settings fragment's activity. It returns true to mark the click as
 * handled.
 */
package app.pushsettings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;

import app.push.actions.PushChannelRegistry;

public final class LikeThankClickListener implements Preference.OnPreferenceClickListener {
    public final PushSettingsFragment owner;

    public LikeThankClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelRegistry.PushChannelActions.setupChannel(owner.activity, PushChannel.LIKE_OR_THANK);
        return true;
    }
}
