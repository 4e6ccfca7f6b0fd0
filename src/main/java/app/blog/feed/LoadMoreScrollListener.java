/*
 * Pages the user list as it scrolls. When the end of the list is visible, no load is running and
 * more data exists, it advances the page, adds a loading row and asks the host to load that page.
 */
package app.blog.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedListAdapter;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final UserListAdapter host;

    public LoadMoreScrollListener(UserListAdapter host) { this.host = host; }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int rightFirstItemPosition = host.layoutManager.findFirstVisibleItemPosition();
        int rightVisible = host.layoutManager.getChildCount() + rightFirstItemPosition;
        int lastItemPosition = host.layoutManager.getItemCount();
        // For example, first visible position 10 plus 8 children gives 18, and with 18 items the
        // end counts as reached; an empty layout gives 0 and never counts.
        boolean reachedEnd = rightVisible != 0 && rightVisible >= lastItemPosition;
        if (host.page == 1) {
            FeedListAdapter feedAdapter = host.feedAdapter;
            // While page 1 still holds the full-screen loading marker, no further page is
            // requested.
            if (feedAdapter != null && feedAdapter.getItems().contains("full_screen_loading")) {
                return;
            }
        }
        // Load the next page once the end of the list is visible
        if (reachedEnd && !host.loading && host.hasMore) {
            // loading is set before loadData, so scroll events that arrive in the meantime fail
            // the !loading test and request nothing more.
            host.loading = true;
            host.page++;
            host.feedAdapter.addLoading();
            host.loadData(host.loadType);
        }
    }
}
