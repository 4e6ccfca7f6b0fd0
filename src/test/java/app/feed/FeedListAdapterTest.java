/*
 * Checks that an empty FeedListAdapter shows the string for its key. It is given -1, an empty
 * string, the key tk_feed_tab and null, and its first row must show feed_nodata. The adapter sits
 * in a RecyclerView that is set as the activity's content, so it is laid out.
 */
package app.feed;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import start.HostRunner;

import base.ForumActivity;

@RunWith(HostRunner.class)
public class FeedListAdapterTest {
    @Test
    public void emptyStateShowsTheTextOfItsKey() {
        ForumActivity activity = Robolectric.buildActivity(ForumActivity.class).setup().get();
        FeedListAdapter adapter = new FeedListAdapter(activity, null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setEmptyState(-1, "", "tk_feed_tab", null);
        // Lets the layout pass run, so position 0 has a holder to read.
        ShadowLooper.idleMainLooper();
        FeedMessageViewHolder holder = (FeedMessageViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(activity.getString(com.melvodex.iap.R.string.feed_nodata), holder.text.getText().toString());
    }
}
