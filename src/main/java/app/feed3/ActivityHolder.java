/*
 * Pairs an activity with a listener field that is left unset at construction.
 */
package app.feed3;

import android.app.Activity;

public final class ActivityHolder {
    public final Activity activity;
    public Callback listener;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public interface Callback {

    }
}
