package app.feed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.melvodex.base.network.action.StandIn;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;

@RunWith(HostRunner.class)
public class FeedFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    static long topics(FeedFragment feed) {
        return feed.feedAdapter == null ? 0 : feed.feedAdapter.getItems().stream().filter(o -> o instanceof Topic).count();
    }

    @Test
    public void showsPagesAndReloadsTheFeed() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AccountEntryActivity activity = Robolectric.buildActivity(AccountEntryActivity.class, launch).setup().get();
        FeedFragment feed = activity.feedFragment;
        StandIn.until(() -> topics(feed) == 2);
        // The first page's count of new cards shows on the tab.
        assertEquals("3", activity.feedBadge.getText().toString());
        feed.recyclerView.scrollBy(0, 5000);
        StandIn.until(() -> topics(feed) == 3 && feed.hasMore);
        feed.onRefresh();
        StandIn.until(() -> topics(feed) == 2 && !feed.loading);
    }
}
