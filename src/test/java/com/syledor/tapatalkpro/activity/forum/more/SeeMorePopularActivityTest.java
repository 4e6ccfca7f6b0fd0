/*
 * Follows the trending card's see-more link in the feed to SeeMorePopularActivity, checks the
 * order of the popular topics, and opens one. The launcher comes from FeedFragmentTest.launch, and
 * the test waits for two topics on the feed's first load. It then scrolls down until the trending
 * card appears and builds the popular screen from the intent the click started. rows, from
 * TKSearchContainerActivityTest, reads the list's row texts.
 */
package com.syledor.tapatalkpro.activity.forum.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.feed.DiscussionCardHolder;
import app.feed.FeedFragment;
import app.feed.FeedFragmentTest;
import app.thread.ThreadActivity;
import start.HostRunner;

import static com.syledor.tapatalkpro.directory.search.TKSearchContainerActivityTest.rows;

@RunWith(HostRunner.class)
public class SeeMorePopularActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    /**
     * Returns the adapter position of the first Topic whose feed type is trendinglist, or -1 if
     * there is none. With no match, orElse gives null and indexOf(null) gives -1, as long as the
     * list holds no null item.
     */
    static int trendingCard(FeedFragment feed) {
        ArrayList<Object> items = feed.feedAdapter.getItems();
        return items.indexOf(items.stream().filter(o -> o instanceof Topic && "trendinglist".equals(((Topic) o).getFeedType())).findFirst().orElse(null));
    }

    @Test
    public void theTrendingCardsSeeMoreListsPopularTopicsAndOneOpens() throws Exception {
        AccountEntryActivity entry = FeedFragmentTest.launch();
        FeedFragment feed = entry.feedFragment;
        // Two topics and loading false mark the feed's first load as done before scrolling starts.
        StandIn.until(() -> feed.feedAdapter.getItems().stream().filter(o -> o instanceof Topic).count() == 2 && !feed.loading);
        feed.recyclerView.scrollBy(0, 5000);
        // trendingCard is called again on every poll, so the wait ends once the scrolled feed
        // holds the card.
        StandIn.until(() -> trendingCard(feed) >= 0);
        DiscussionCardHolder card = FeedFragmentTest.holder(feed, trendingCard(feed));
        // Cleared so that the next started activity is the one the see-more click starts.
        shadowOf(entry).clearNextStartedActivities();
        card.seeMore.performClick();
        SeeMorePopularActivity popular = Robolectric.buildActivity(SeeMorePopularActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // The most answered first.
        StandIn.until(() -> rows(popular.listView).size() == 3);
        assertEquals(List.of("Best first glider?", "Landing fees this summer", "Bowline in one hand"), rows(popular.listView));
        // Position 2 is the third row, Bowline in one hand, in the order asserted above.
        shadowOf(popular.listView).performItemClick(2);
        Intent opened = shadowOf(popular).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check holds however the
        // intent names its target.
        assertEquals(ThreadActivity.class.getName(), popular.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals(102, opened.getIntExtra("melvodex_forum_id", 0));
        // The topic id travels inside the serialized ThreadParams extra, while the forum id is a
        // plain int extra with 0 as the default when it is missing.
        assertEquals("211", ((OpenThreadBuilder$ThreadParams) opened.getSerializableExtra("forum_thread_params")).topic.getId());
        // topicShown opens the intent and returns the shown text, which must contain a post of the
        // chosen topic.
        assertTrue(FeedFragmentTest.topicShown(opened).contains("Practice it blindfolded."));
    }
}
