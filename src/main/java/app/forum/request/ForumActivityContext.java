/*
 * Carries the application context and forum status that the engine-based loaders in this package
 * read when they build requests. The nested callback interfaces declare how blog lists are handed
 * back once they are loaded or updated.
 */
package app.forum.request;

import android.app.Activity;
import android.content.Context;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

public final class ForumActivityContext {
    public final Context appContext;
    public final ForumStatus forumStatus;

    public interface ActivityCallback {
    }

    public interface BlogListLoadedCallback {
        void onBlogListLoaded(ArrayList<BlogListItem> blogList);
    }

    public interface BlogListUpdatedCallback {
        void onBlogListUpdated(ArrayList<BlogListItem> blogList);
    }


    public ForumActivityContext(Activity activity, ForumStatus forumStatus) {
        // Only the application context is kept, not the activity itself.
        this.appContext = activity.getApplicationContext();
        this.forumStatus = forumStatus;
    }

}
