/*
 * Keeps the prompt's two preferences: a flag that turns it off and a launch count that later
 * resets. The listeners of the prompt's buttons call these methods, and the helper's context also
 * opens the store page.
 */
package rateus;

import android.content.Context;
import android.preference.PreferenceManager;

import forums.ForumManager;

/**
 * The "rate us" prompt's state: asked again after 30 more launches, or never.
 */
public final class RateUsHelper {
    public final Context context;
    public final ForumManager forumManager = ForumManager.Holder.INSTANCE;

    public RateUsHelper(Context context) {
        this.context = context;
    }

    /** Stops the prompt for good. */
    public void neverAgain() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("rateus_need_show", false).apply();
    }

    /** Counts launches again from 0. */
    public void later() {
        // Resetting to 0 restarts the count toward the next prompt.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("rateus_usetapatalkcount", 0).apply();
    }
}
