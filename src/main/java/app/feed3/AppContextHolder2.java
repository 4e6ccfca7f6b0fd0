/*
 * Keeps the application context of a forum activity; BlogListResponseHandler stores one as its
 * owner.
 */
package app.feed3;

import android.content.Context;

import base.ForumActivity;

public final class AppContextHolder2 {

    public final Context context;

    public interface Callback { }

    public AppContextHolder2(ForumActivity activity) {
        this.context = activity.getApplicationContext();
    }
}
