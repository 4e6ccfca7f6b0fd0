/*
 * Keeps the activity's application context rather than the activity, and declares the callback
 * through which loaders hand back a page of list items.
 */
package app.follow;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * What the follow-list screen loads its lists with: the application context of its activity.
 */
public final class FollowListHelper {
    public final Context context;

    public FollowListHelper(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    /** Gets one page of a follow list (users, forums). */
    public interface Callback {
        void onListLoaded(List<Object> list);
    }
}
