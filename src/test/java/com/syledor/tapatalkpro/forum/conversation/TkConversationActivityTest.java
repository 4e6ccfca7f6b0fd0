/*
 * Drives the conversation screen as the inbox opens it. openConversation reuses
 * InboxFragmentTest.openInbox, taps the first inbox row, builds TkConversationActivity from the
 * intent that tap started, and waits for a known message. The tests then press the screen's delete
 * and invite controls and check conversation 401 in forum 101's server JSON. The @After hook
 * removes the synced forum, clears kept statuses and closes the database, so the next test starts
 * empty.
 */
package com.syledor.tapatalkpro.forum.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.forum.search.GroupSelectMemberToMessageActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.inbox.InboxFragmentTest;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class TkConversationActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // The synced forum and its kept status belong to this test's server.
        forums.ForumManager.Holder.INSTANCE.removeForum(forums.ForumManager.Holder.INSTANCE.getForum(101));
        core.ForumStatusStore.Holder.INSTANCE.statuses.clear();
        TkForumDaoCore.close();
    }

    /** The conversation the inbox opens, once shown. */
    private TkConversationActivity openConversation() throws Exception {
        AccountEntryActivity launcher = (AccountEntryActivity) InboxFragmentTest.openInbox().getActivity();
        // Intents queued while the inbox opened are dropped here, so the next one read is the one
        // the row tap starts.
        shadowOf(launcher).clearNextStartedActivities();
        ((RecyclerView) launcher.findViewById(com.socialknowledge.airforums.R.id.list_view)).getChildAt(0).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        TkConversationActivity activity = Robolectric.buildActivity(TkConversationActivity.class, open).setup().get();
        // The conversation is returned only after its messages are loaded, so the tests act on a
        // filled screen.
        StandIn.until(() -> activity.messagesView.getText().toString().contains("ann: Count me in."));
        return activity;
    }

    @Test
    public void theInboxOpensAConversationWhichIsReadThenDeleted() throws Exception {
        TkConversationActivity activity = openConversation();
        JsonObject conv = StandInServer.find(standIn.server.forumById("101"), "conversations", "id", "401");
        // An empty unread array on the server shows that opening the conversation already marked
        // it read.
        assertEquals("[]", conv.get("unread").toString());
        activity.findViewById(com.socialknowledge.airforums.R.id.conversation_delete).performClick();
        // Deleting finishes the activity, and waiting on that orders the users check after the
        // delete request.
        StandIn.until(activity::isFinishing);
        // This is a substring test on the users array's JSON text, so any remaining id containing
        // "11" would fail it.
        assertFalse(conv.get("users").toString().contains("11"));
    }

    @Test
    public void invitesAMemberFoundBySearch() throws Exception {
        TkConversationActivity activity = openConversation();
        activity.findViewById(com.socialknowledge.airforums.R.id.conversation_invite).performClick();
        GroupSelectMemberToMessageActivity pick = Robolectric.buildActivity(GroupSelectMemberToMessageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) pick.findViewById(com.socialknowledge.airforums.R.id.search_member)).setText("ci");
        RecyclerView list = pick.fragment.recyclerView;
        StandIn.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            return list.getChildCount() == 1 && "cid".equals(((TextView) list.getChildAt(0)).getText().toString());
        });
        list.getChildAt(0).performClick();
        JsonObject conv = StandInServer.find(standIn.server.forumById("101"), "conversations", "id", "401");
        // Tapping the member sends the invite, and the test waits until the server's users array
        // for conversation 401 contains "13".
        StandIn.until(() -> conv.get("users").toString().contains("13"));
    }
}
