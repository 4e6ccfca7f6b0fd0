/*
 * Opens the forum behind a recommended feed entry. A FeedRecommendDataModel's forum ID is resolved
 * through the adapter's findForum, and a found forum is opened with ForumOpenIntentBuilder using
 * defaultClick 2002. Other element types, or an ID with no matching forum, do nothing.
 */
package app.feed2;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.melvodex.base.model.MelvodexForum;

import app.feed.FeedAdapter;
import app.thread.ForumOpenIntentBuilder;

public final class FeedRecommendLauncher {
    public static void openRecommendedForum(Object element, AccountEntryActivity activity, FeedAdapter adapter) {
        if (element instanceof FeedRecommendDataModel) {
            FeedRecommendDataModel recommend = (FeedRecommendDataModel) element;
            MelvodexForum forum = adapter.findForum(recommend.getForumID());
            if (forum != null) {
                ForumOpenIntentBuilder builder = new ForumOpenIntentBuilder(activity, forum);
                builder.defaultClick = 2002;
                builder.openForum();
            }
        }
    }
}
