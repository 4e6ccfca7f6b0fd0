/*
 * Adds nothing to FeedListAdapter but its abstract type; the constructor passes the activity and
 * forum status straight through.
 */
package app.feed;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;

/**
 * A list of feed cards, with the status and loading rows of FeedListAdapter.
 */
public abstract class BaseFeedAdapter extends FeedListAdapter {
    public BaseFeedAdapter(Activity activity, ForumStatus forumStatus) {
        super(activity, forumStatus);
    }
}
