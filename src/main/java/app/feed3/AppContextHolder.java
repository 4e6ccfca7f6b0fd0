/*
 * Keeps the application context of a ForumActivity, so engine calls built from it don't hold the
 * activity.
 */
package app.feed3;

import android.content.Context;

import java.util.UUID;

import base.ForumActivity;

public final class AppContextHolder {
    public final Context appContext;

    static {
        UUID.randomUUID().toString();
    }

    public AppContextHolder(ForumActivity activity) {
        appContext = activity.getApplicationContext();
    }
}
