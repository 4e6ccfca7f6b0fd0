package com.syledor.tapatalkpro.activity.forum.newtopic;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of results as the user scrolls down near the end.
 */
public final class SearchGifScrollListener extends RecyclerView.OnScrollListener {
    public final SearchGifActivity activity;

    public SearchGifScrollListener(SearchGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls trigger loading, and never while a search is running.
        if (dy > 0) {
            if (!activity.presenter.isSearching()) {
                // load the next page once the end of the list is visible
                int[] positions = {0, 0};
                int[] visible = activity.layoutManager.findFirstVisibleItemPositions(positions);
                // Loading starts once the smaller of the two first visible positions plus the
                // number of visible items reaches the item count.
                boolean enabled = Math.min(visible[0], visible[1]) + activity.layoutManager.getChildCount()
                        >= activity.layoutManager.getItemCount();
                if (enabled) activity.presenter.search(activity.searchInput.getText().toString(), true);
            }
        }
    }
}
