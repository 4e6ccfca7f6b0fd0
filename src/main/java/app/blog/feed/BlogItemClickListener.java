/*
 * Handles a tap on a blog item. It looks up the tapped entry in the listener's feed adapter and,
 * when the entry is a BlogListItem with view type 0, opens that blog; on sites whose type is 3 it
 * first logs an analytics event.
 */
package app.blog.feed;

import android.view.View;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.analytics.MelvodexTracker;

import app.feed.FeedListAdapter;

public final class BlogItemClickListener implements View.OnClickListener {
    public final TokenCallback owner;
    public final int position;

    public BlogItemClickListener(TokenCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TokenCallback host = owner;
        TokenCallback.ItemListener listener = host.listener;
        if (listener != null) {
            int i = position;
            int itemViewType = host.getItemViewType(i);
            // The owner's listener must be a UserListAdapter, because any other implementation
            // makes this cast throw ClassCastException.
            UserListAdapter adapter = (UserListAdapter) listener;
            FeedListAdapter feedAdapter = adapter.feedAdapter;
            if (feedAdapter != null) {
                // position is the value captured when this listener was created; if the list has
                // since shrunk below it, get throws IndexOutOfBoundsException.
                Object item = feedAdapter.getItems().get(i);
                if (itemViewType == 0 && (item instanceof BlogListItem)) {
                    BlogListItem blogListItem = (BlogListItem) item;
                    if (adapter.forumStatus.melvodexForum.getSiteType() == 3) {
                        MelvodexTracker.getInstance().trackEvent("Blog Home : Clicked Card");
                    }
                    if (blogListItem != null) {
                        blogListItem.openBlog(adapter.activity, adapter.forumStatus.melvodexForum, false);
                    }
                }
            }
        }
    }
}
