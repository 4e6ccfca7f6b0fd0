/*
 * Click handler for a push settings row that opens setup of the FOLLOW channel through the
 * registry, using the activity of the owning PushSettingsFragment.
 */
package app.pushsettings;

import android.preference.Preference;

import app.push.actions.PushChannelRegistry;

import com.syledor.tapatalkpro.push.PushChannel;

public final class FollowSubscribeClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Its activity is read on each click, so it must be set before the row is tapped.
     */
    public final PushSettingsFragment owner;

    public FollowSubscribeClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Opens the FOLLOW channel's settings; returning true marks the click as handled.
        PushChannelRegistry.PushChannelActions.setupChannel(this.owner.activity,
                PushChannel.FOLLOW);
        return true;
    }
}
