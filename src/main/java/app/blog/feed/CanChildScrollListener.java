/*
 * Answers the refresh layout's can-child-scroll-up query from the sign-in subscriber's item list
 * and scroll view.
 */
package app.blog.feed;

import android.view.View;

import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

public final class CanChildScrollListener implements MultiSwipeRefreshLayout.CanChildScrollUpCallback {
    public final SignInSubscriber host;

    public CanChildScrollListener(SignInSubscriber host) { this.host = host; }

    @Override
    public final boolean canChildScrollUp() {
        // With no items it returns false at once; otherwise the view's ability to scroll upward
        // decides the answer.
        if (host.items.isEmpty()) {
            return false;
        }
        View scrollView = host.scrollView;
        return scrollView.canScrollVertically(-1);
    }
}
