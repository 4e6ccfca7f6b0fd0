package com.syledor.tapatalkpro.directory.message;

import static org.junit.Assert.assertEquals;
import static com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivityTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
