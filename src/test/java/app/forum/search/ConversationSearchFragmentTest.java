/*
 * Opens forum 101's search as ann, switches to the topics tab and searches "glider", with 20 extra
 * matching topics added to the forum first. The test waits for a first page of 20, scrolls to load
 * the next page, and checks that the server kept a single search for both pages. It then opens the
 * 21st row and checks that the thread screen is started for its topic. Cleanup removes the saved
 * forum, closes the DAO database and clears the kept forum statuses, since openSearch stores all
 * three.
 */
package app.forum.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import app.thread.ThreadActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import start.HostRunner;

@RunWith(HostRunner.class)
public class ConversationSearchFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    @Test
    public void findsTheForumsTopicsPageByPageAndOpensOne() throws Exception {
        // 20 more topics on gliders: a page of 20, then the seed's own under the same search id.
        JsonObject forum = standIn.server.forumById("101");
        for (int i = 1; i <= 20; i++) {
            // Topic ids are "9" followed by i and post ids are "8" followed by i, so they run from
            // "91" to "920" and from "81" to "820" without clashing.
            forum.getAsJsonArray("topics").add(JsonParser.parseString("{\"id\":\"9" + i + "\",\"forum\":\"2\",\"title\":\"Glider check " + i
                    + "\",\"author\":\"12\",\"posts\":[{\"id\":\"8" + i + "\",\"author\":\"12\",\"body\":\"Done.\"}]}"));
        }
        ForumSearchActivity search = UserSearchFragmentTest.openSearch(standIn);
        // Tab 1 is the topics tab; its fragment is the second entry of search.fragments.
        search.tabLayout.getTabAt(1).select();
        search.searchEditText.setText("glider");
        ConversationSearchFragment topics = (ConversationSearchFragment) search.fragments.get(1);
        // Waiting for loading to be false as well as for the size makes sure the first page has
        // finished before the scroll asks for more.
        StandIn.until(() -> topics.topics.size() == 20 && !topics.loading);
        // Scrolling far past the end reaches the bottom of the list, which triggers the next page.
        topics.recyclerView.scrollBy(0, 100000);
        StandIn.until(() -> topics.topics.size() == 21);
        // A second search entry would mean the next page started a new search instead of reusing
        // the first one's id.
        assertEquals(1, forum.getAsJsonObject("searches").size());
        topics.recyclerView.scrollToPosition(20);
        // Idling the main looper lets the RecyclerView lay out position 20;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        ShadowLooper.idleMainLooper();
        TextView row = (TextView) topics.recyclerView.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("Best first glider?", row.getText().toString());
        row.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check holds whether
        // the intent names ThreadActivity directly or reaches it through resolution.
        assertEquals(ThreadActivity.class.getName(), search.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals("201", ((OpenThreadBuilder$ThreadParams) opened.getSerializableExtra("forum_thread_params")).topic.getId());
    }
}
