package app.forum.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.thread.ForumOpenIntentBuilder;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import start.HostRunner;

@RunWith(HostRunner.class)
public class UserSearchFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** Forum 101's search, opened from the forum's screen by ann. */
    static ForumSearchActivity openSearch(StandIn standIn) {
        ForumStatus status = standIn.signedIn(101, "ann", "sky-high");
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumStatusStore.Holder.INSTANCE.put(status);
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        SlidingMenuActivity forum = Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
        shadowOf(forum).clickMenuItem(Menu.FIRST + 5);
        return Robolectric.buildActivity(ForumSearchActivity.class, shadowOf(forum).getNextStartedActivity()).setup().get();
    }

    @Test
    public void findsTheForumsMembersFromTheForumsSearch() throws Exception {
        ForumSearchActivity search = openSearch(standIn);
        search.searchEditText.setText("bo");
        UserSearchFragment users = (UserSearchFragment) search.fragments.get(0);
        StandIn.until(() -> !users.adapter.items.isEmpty() && users.adapter.items.get(0) instanceof UserBean);
        assertEquals("bob", ((UserBean) users.adapter.items.get(0)).getForumUsername());
    }
}
