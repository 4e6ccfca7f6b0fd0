package com.syledor.tapatalkpro.directory.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.ForumRepository;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import forums.ForumManager;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class TKSelectMemberActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        core.ForumStatusStore.Holder.INSTANCE.statuses.clear();
        TkForumDaoCore.close();
    }

    /** The list's row that shows the text, once it is there. */
    static View row(Activity activity, String text) throws InterruptedException {
        ViewGroup list = activity.findViewById(com.socialknowledge.airforums.R.id.recyclerview);
        View[] found = new View[1];
        StandIn.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) found[0] = child;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void picksAForumsMemberThenComposesAndSends() throws Exception {
        // The user's forum, kept with its account, where ann (11) follows bob (12).
        MelvodexForum forum = StandIn.await(new ForumRepository(RuntimeEnvironment.getApplication()).getForum(101));
        forum.setUserName("ann");
        forum.setRawPassword("sky-high");
        forum.setUserId("11");
        ForumManager.Holder.INSTANCE.saveForum(forum);
        UserBean bob = new UserBean();
        bob.setFuid(12);
        bob.setForumUsername("bob");
        TkForumDaoCore.getFollowRelationDao().saveFollowingInForum(101, 11, new UserBean[]{bob});
        // The feed's "new message" action (AccountEntryActivity.composeMessage).
        Activity select = Robolectric.buildActivity(TKSelectMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TKSelectMemberActivity.class).putExtra("new_conversation", true)).setup().get();
        row(select, "bob").performClick();
        StandIn.until(() -> shadowOf(select).peekNextStartedActivity() != null);
        CreateMessageActivity compose = Robolectric.buildActivity(CreateMessageActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        compose.subjectView.setText("Tow plane");
        compose.contentView.setText("Free on Sunday?");
        StandIn.until(() -> compose.forumStatus != null);
        compose.findViewById(com.socialknowledge.airforums.R.id.message_send).performClick();
        StandIn.until(compose::isFinishing);
        assertEquals("[\"11\",\"12\"]", StandInServer.find(standIn.server.forumById("101"), "conversations", "title", "Tow plane").get("users").toString());
    }
}
