/*
 * Carries an activity's application context and optional search settings for forum search
 * requests.
 */
package app.forum;

import android.content.Context;

import base.BaseActivity;

public final class ForumRequestContext {

    public SearchSettings settings;
    public final Context context;

    public ForumRequestContext(BaseActivity activity) {
        this.context = activity.getApplicationContext();
    }
}
