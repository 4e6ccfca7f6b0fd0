/*
 * Click handler for the push settings row that opens setup of the NEW_TOPIC_IN_SUBSCRIBED_SYTARIA
 * channel through the registry, using the activity of the owning PushSettingsFragment.
 */
package app.pushsettings;

import android.preference.Preference;

import app.push.actions.PushChannelRegistry;

import com.syledor.tapatalkpro.push.PushChannel;

public final class NewTopicSubscribeClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Its activity field is read at click time, not at construction.
     */
    public final PushSettingsFragment owner;

    public NewTopicSubscribeClickListener(PushSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Opens the new-topic-in-subscribed-sytaria channel's settings; the preference itself
        // stores nothing.
        PushChannelRegistry.PushChannelActions.setupChannel(this.owner.activity,
                PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA);
        return true;
    }
}
