package com.syledor.tapatalkpro.ics.slidingMenu;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;

import java.util.TreeSet;

import app.home.ForumHomeData;
import app.thread.ForumOpenIntentBuilder;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;

@RunWith(HostRunner.class)
public class SlidingMenuActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** The forum's screen as the feed and the forum list open it, signed in to forum 101. */
    SlidingMenuActivity open(String user, String password) {
        ForumStatus status = standIn.signedIn(101, user, password);
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumStatusStore.Holder.INSTANCE.put(status);
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        return Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
    }

    static String types(SlidingMenuActivity activity) {
        TreeSet<Integer> types = new TreeSet<>();
        for (Object item : activity.presenter.items) types.add(((ForumHomeData<?>) item).type);
        return types.toString();
    }

    @Test
    public void showsTheForumsHomeSections() throws Exception {
        SlidingMenuActivity activity = open("ann", "sky-high");
        // Subforums, unread, subscribed, recent, announcements and stickies, messages, notifications, who is online.
        StandIn.until(() -> types(activity).equals("[4, 7, 8, 9, 11, 12, 13, 16]"));
    }
}
