/*
 * Loads the next gallery page when a downward scroll nears the end of the staggered list and no
 * refresh, load or error is in effect.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;

public final class GalleryScrollListener extends RecyclerView.OnScrollListener {
    public final FeedGalleryActivity activity;

    public GalleryScrollListener(FeedGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            if (!activity.refreshing) {
                int[] cards = new int[2];
                cards = activity.staggeredLayoutManager.findFirstVisibleItemPositions(cards);
                // Reads two spans' first visible positions and takes the smaller, e.g. 10 and 12
                // give 10.
                int lastCard = Math.min(cards[0], cards[1]);
                // The list counts as near the end when that position plus the visible children
                // reaches the item count, e.g. 10 + 8 >= 18.
                boolean loadGuard = lastCard + activity.staggeredLayoutManager.getChildCount() >= activity.staggeredLayoutManager.getItemCount();

                if (loadGuard && !activity.loading && !activity.hasError) {
                    activity.onLoadFinished();
                    ++activity.page;
                    // Set before loading so later scrolls skip the check until refreshing is
                    // reset.
                    activity.refreshing = true;
                    activity.adapter.addLoading();
                    activity.loadPage(activity.page);
                }
            }
        }
    }
}
