/*
 * Answers the refresh layout's can-child-scroll-up query for the user list, using the host's feed
 * adapter and recycler view.
 */
package app.blog.feed;

import android.view.View;

import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

public final class BlogCanScrollListener implements MultiSwipeRefreshLayout.CanChildScrollUpCallback {
    public final UserListAdapter host;

    public BlogCanScrollListener(UserListAdapter host) { this.host = host; }

    @Override
    public final boolean canChildScrollUp() {
        // An empty feed returns false without asking the view, whatever its scroll offset is.
        if (host.feedAdapter.getItemCount() == 0) {
            return false;
        }
        View r = host.recyclerView;
        return r.canScrollVertically(-1);
    }
}
