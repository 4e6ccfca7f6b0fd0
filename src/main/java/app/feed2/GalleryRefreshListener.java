/*
 * Swipe-to-refresh restarts the gallery at page 1 and clears hasError so scroll paging can resume;
 * a refresh while a load is running is ignored.
 */
package app.feed2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;

public final class GalleryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FeedGalleryActivity activity;

    public GalleryRefreshListener(FeedGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.loading) {
            activity.loading = true;
            activity.hasError = false;
            activity.page = 1;
            activity.loadPage(activity.page);
        }
    }
}
