/*
 * Follows the see-more button of a recommended-forums card in the feed into FeedGalleryActivity
 * and through its paging. FeedFragmentTest supplies the signed-in feed and finds the card's view
 * holder. The intent the click starts is handed to Robolectric to build the gallery. The gallery
 * is then scrolled to load a second page, and its third item is clicked.
 */
package com.syledor.tapatalkpro.activity.forum.feed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import start.HostRunner;

import app.feed.FeedFragment;
import app.feed.FeedFragmentTest;
import app.feed.TrendingCardViewHolder;

@RunWith(HostRunner.class)
public class FeedGalleryActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void seeMoreOpensTheForumsGalleryPageByPage() throws Exception {
        FeedFragment feed = FeedFragmentTest.signedIn();
        // indexOf finds the position of the first FeedRecommendDataModel item in the feed, and
        // holder returns the view holder at that position.
        TrendingCardViewHolder card = FeedFragmentTest.holder(feed, FeedFragmentTest.indexOf(feed, FeedRecommendDataModel.class));
        // Cleared so that the intent read after the click is the gallery start, not an earlier
        // one.
        shadowOf(feed.activity).clearNextStartedActivities();
        card.getSelectAllButton().performClick();
        FeedGalleryActivity gallery = Robolectric.buildActivity(FeedGalleryActivity.class, shadowOf(feed.activity).getNextStartedActivity()).setup().get();
        // Two items with loading false marks the first page done; a scroll by 1000 pixels then
        // asks for more, which brings the count to three with refreshing false.
        StandIn.until(() -> gallery.adapter.getItems().size() == 2 && !gallery.loading);
        gallery.recyclerView.scrollBy(0, 1000);
        StandIn.until(() -> gallery.adapter.getItems().size() == 3 && !gallery.refreshing);
        // An image opens its topic, with its posts.
        gallery.recyclerView.scrollToPosition(2);
        // Idling after the scroll lets the item at position 2 be laid out before its view holder
        // is looked up.
        ShadowLooper.idleMainLooper();
        gallery.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // topicShown takes the intent started by the click and returns the topic text shown for
        // it; that text must include a post from the server data.
        assertTrue(FeedFragmentTest.topicShown(shadowOf(gallery).getNextStartedActivity()).contains("Fees went up at the coast field."));
    }
}
