/*
 * Checks the launcher's message shortcut from end to end. Starting from the signed-in user's
 * inbox, the shortcut opens member selection. Tapping the followed member there starts a message
 * composer addressed to that member. The test checks where the forum header sits, that sending
 * without a subject is refused, that a send with a subject creates a conversation on the server
 * and that a refreshed inbox shows it first.
 */
package com.syledor.tapatalkpro.directory.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivityTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivityTest;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.inbox.InboxFragment;
import app.inbox.InboxFragmentTest;
import forums.ForumManager;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class TKSelectMemberActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // Clears forum 101 and cached statuses that the inbox setup leaves behind, then closes the
        // DAO.
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        core.ForumStatusStore.Holder.INSTANCE.statuses.clear();
        TkForumDaoCore.close();
    }

    @Test
    public void picksAFollowedMemberThenSendsAndTheInboxShowsIt() throws Exception {
        // ann's launcher, on its inbox; on forum 101 (synced) ann follows bob, as the server holds.
        InboxFragment inbox = InboxFragmentTest.openInbox();
        AccountEntryActivity launcher = (AccountEntryActivity) inbox.getActivity();
        Activity select = Robolectric.buildActivity(TKSelectMemberActivity.class,
                AccountEntryActivityTest.shortcut(launcher, com.socialknowledge.airforums.R.id.global_shortcut_message)).setup().get();
        // Tapping the member starts the composer asynchronously, so the header layout can be
        // checked before waiting for it.
        row(select, "bob").performClick();
        // The first forum's name shows under the toolbar, above its member.
        int[] header = new int[2], member = new int[2];
        select.findViewById(com.socialknowledge.airforums.R.id.select_member_forum_name).getLocationInWindow(header);
        row(select, "bob").getLocationInWindow(member);
        int toolbarBottom = select.findViewById(com.socialknowledge.airforums.R.id.toolbar).getBottom();
        // The forum name header must start at or below the toolbar's bottom and above the member
        // row.
        assertTrue(toolbarBottom <= header[1] && header[1] < member[1]);
        StandIn.until(() -> shadowOf(select).peekNextStartedActivity() != null);
        CreateMessageActivity compose = Robolectric.buildActivity(CreateMessageActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        assertEquals("bob", compose.toView.getText().toString());
        // The composer loads its forum status asynchronously. Waiting for it means the refusal
        // below can only come from the missing subject.
        StandIn.until(() -> compose.forumStatus != null);
        // No subject yet: refused, nothing sent.
        compose.contentView.setText("Free on Sunday?");
        compose.findViewById(com.socialknowledge.airforums.R.id.message_send).performClick();
        // The send is refused with the message_no_text toast even though the body has text.
        assertEquals(compose.getString(com.socialknowledge.airforums.R.string.message_no_text), ShadowToast.getTextOfLatestToast());
        compose.subjectView.setText("Tow plane");
        compose.findViewById(com.socialknowledge.airforums.R.id.message_send).performClick();
        StandIn.until(compose::isFinishing);
        // The new conversation with this title holds exactly the user ids "11" and "12", as
        // strings and in that order.
        assertEquals("[\"11\",\"12\"]", StandInServer.find(standIn.server.forumById("101"), "conversations", "title", "Tow plane").get("users").toString());
        inbox.onRefresh(); // pulled down
        // The refresh is asynchronous, so the test waits until loading ends and the first inbox
        // item is a Message with the new title.
        StandIn.until(() -> !inbox.isLoading && inbox.adapter.getItem(0) instanceof Message && "Tow plane".equals(((Message) inbox.adapter.getItem(0)).getTitle()));
    }
}
