/*
 * Starts a full refresh on a pull gesture, but only when the host is not already loading;
 * otherwise the gesture triggers nothing.
 */
package app.blog.feed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UserListAdapter host;

    public RefreshListener(UserListAdapter host) { this.host = host; }

    @Override
    public final void onRefresh() {
        if (!host.loading) {
            host.refreshData();
        }
    }
}
