/*
 * Pairs an activity with the intent it was started with, so the forum-sync listener that
 * requestLicense creates can carry both.
 */
package app.byo;

import android.app.Activity;
import android.content.Intent;

import com.melvodex.base.network.action.ForumSyncHelper;

public final class ActivityIntentHolder implements ForumSyncHelper.ForumSyncListener {
    public final Activity activity;
    public final Intent intent;

    public ActivityIntentHolder(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
