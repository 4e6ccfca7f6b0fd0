/*
 * Scroll listener for the feed-ignore list. After each scroll it compares the end of the visible
 * range with the item count, and asks the activity to load more once the last loaded item is on
 * screen and no load is running.
 */
package app.pushsettings;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.settings.FeedIgnoreDiscussionActivity;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {

    public final FeedIgnoreDiscussionActivity activity;

    public FeedScrollListener(FeedIgnoreDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        super.onScrolled(recyclerView, dx, dy);
        int firstVisible = activity.layoutManager.findFirstVisibleItemPosition();
        // This is the index one past the last visible item. E.g. with the first visible item at 10
        // and 5 children, it is 15, and with 15 items in total the check below fires.
        int visibleEnd = activity.layoutManager.getChildCount() + firstVisible;
        int total = activity.layoutManager.getItemCount();
        // load the next page once the end of the list is visible
        if (visibleEnd != 0 && visibleEnd >= total && !activity.isLoading) {
            // The isLoading check keeps repeated scroll callbacks from starting a second load. A
            // zero end means nothing is laid out yet.
            activity.loadMore();
        }
    }
}
