/*
 * Click handler for the feed tab. When the feed tab is already current, the feed list scrolls
 * smoothly to its top; otherwise the pager switches to page 0.
 */
package app.accountentry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import app.feed.FeedFragment;

public final class FeedTabScrollListener implements View.OnClickListener {
    public final AccountEntryActivity activity;

    public FeedTabScrollListener(AccountEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountEntryActivity activity = this.activity;
        // The key comes from tabKeys at currentTab, so currentTab must be in range, and a null key
        // would throw on equals.
        String s = (String) activity.tabKeys.get(activity.currentTab);
        FeedFragment feedFrag;
        if (s.equals("tab_feed")) {
            feedFrag = activity.feedFragment;
            // The scroll is skipped when the fragment or its list does not exist yet.
            if (feedFrag != null) {
                RecyclerView recyclerView = feedFrag.recyclerView;
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        } else {
            // Feed is always page 0; the other tab listeners pick their page from whether
            // homeFragment exists.
            activity.viewPager.setCurrentItem(0);
        }
    }
}
