/*
 * Stores a true flag in the default preferences under the channel name plus "_shown", so "replies"
 * gives "replies_shown"; apply writes it in the background.
 */
package tracking;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Remembers that the prompt of a notification channel was shown to the user.
 */
public final class ChannelTracker {
    public final Context context;
    public final String channel;

    public ChannelTracker(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    public void markShown() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(channel + "_shown", true).apply();
    }
}
