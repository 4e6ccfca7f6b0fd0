/*
 * Hides the jump button and scrolls the feed to the first item after the fixed header cards.
 */
package app.feed;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;

public final class JumpToLastItemClickListener implements View.OnClickListener {
    public final FeedFragment fragment;

    public JumpToLastItemClickListener(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public void onClick(View view) {
        View view2 = fragment.activity.jumpToLastView;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        int itemHotNews = fragment.feedAdapter.getItems().indexOf("item_welcome");
        // Absent cards give -1, so the largest index wins. For example, welcome at 0, VIP at 1, no
        // recent-forum card and favorites at 2 scrolls to 3; with none of them present it scrolls
        // to 0.
        int max = Collections.max(Arrays.asList(
                itemHotNews,
                fragment.feedAdapter.getItems().indexOf("item_vip_ads"),
                fragment.feedAdapter.getItems().indexOf("feed_card_recent_forum"),
                fragment.feedAdapter.getItems().indexOf(fragment.feedLoader.favoriteItem)));
        fragment.layoutManager.scrollToPositionWithOffset(max + 1, 0);
    }
}
