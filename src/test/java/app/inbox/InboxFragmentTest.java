/*
 * Opens the launcher for a signed-in account whose saved forum logins cover forums 101 and 103,
 * switches to the inbox tab and waits until conversations and messages are listed. The tests mark
 * everything read and check the server, open a private message and check that it is read on the
 * server, and refresh twice while loading. openInbox, keepForumLogins and rows are shared helpers.
 * Cleanup removes both saved forums, clears kept statuses and closes the DAO database.
 */
package app.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class InboxFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // The synced forum and its kept status belong to this test's server.
        forums.ForumManager.Holder.INSTANCE.removeForum(forums.ForumManager.Holder.INSTANCE.getForum(101));
        forums.ForumManager.Holder.INSTANCE.removeForum(forums.ForumManager.Holder.INSTANCE.getForum(103));
        core.ForumStatusStore.Holder.INSTANCE.statuses.clear();
        TkForumDaoCore.close();
    }

    /** Ann logged in to her forums on this device before: the app keeps their passwords (they are no app groups). */
    public static void keepForumLogins() {
        // Each entry is a forum id, the user id on that forum and that forum's password, saved
        // under username "ann".
        for (String[] login : new String[][] {{"101", "11", "sky-high"}, {"103", "31", "hot-air"}}) {
            MelvodexForum forum = new MelvodexForum();
            forum.setId(Integer.parseInt(login[0]));
            forum.setUserId(login[1]);
            forum.setUserName("ann");
            forum.setRawPassword(login[2]);
            forums.ForumManager.Holder.INSTANCE.saveForum(forum);
        }
    }

    /** The launcher of a signed-in account, on its inbox tab, once the inbox is listed. */
    public static InboxFragment openInbox() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"email\":\"ann@example.com\"}"), true);
        keepForumLogins();
        // The launcher intent matches how the app is started from the home screen.
        AccountEntryActivity activity = Robolectric.buildActivity(AccountEntryActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Tab index 2 is the inbox tab; its fragment is kept on the activity as inboxFragment.
        activity.tabLayout.getTabAt(2).select();
        InboxFragment inbox = activity.inboxFragment;
        // The first item must also be a Message, so the wait does not stop on a placeholder or
        // another row type shown while loading.
        StandIn.until(() -> !inbox.isLoading && inbox.adapter.getItemCount() > 0 && inbox.adapter.getItem(0) instanceof Message);
        return inbox;
    }

    @Test
    public void listsTheForumsConversationsAndMarksAllRead() throws Exception {
        InboxFragment inbox = openInbox();
        // The list is redrawn from all forums once the last one answers: newest first, across forums.
        StandIn.until(() -> "Glider meetup".equals(((Message) inbox.adapter.getItem(0)).getTitle()));
        // Clicking mark-read must clear the new-post flag locally and on the forum.
        inbox.markReadView.performClick();
        StandIn.until(() -> !((Message) inbox.adapter.getItem(0)).getConv_new_post());
        // The forum has it read too: the call went with the forum's session.
        StandIn.until(() -> StandInServer.find(standIn.server.forumById("101"), "conversations", "id", "401").getAsJsonArray("unread").isEmpty());
    }

    /** The rows drawn: forum, title. */
    static String rows(InboxFragment inbox) {
        StringBuilder rows = new StringBuilder();
        // Only children that are laid out are read, so rows scrolled off screen are left out.
        for (int i = 0; i < inbox.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder row = inbox.recyclerView.getChildViewHolder(inbox.recyclerView.getChildAt(i));
            // Rows of other holder types are skipped, so only forum and title rows appear in the
            // text.
            if (row instanceof NotificationViewHolder) {
                rows.append(((NotificationViewHolder) row).forumName.getText()).append(": ").append(((NotificationViewHolder) row).title.getText()).append("; ");
            }
        }
        return rows.toString();
    }

    /** Forum 101 has conversations, 103 private messages (get_config): both show; a message opens. */
    @Test
    public void listsConversationsAndMessagesOfTheAccountsForumsAndOpensAMessage() throws Exception {
        InboxFragment inbox = openInbox();
        StandIn.until(() -> rows(inbox).equals("Air Pilots: Glider meetup; Balloon Club: Envelope repair; "));
        // Child 1 is the second row, the message from forum 103.
        inbox.recyclerView.getChildAt(1).performClick();
        PMContentActivity message = Robolectric.buildActivity(PMContentActivity.class,
                shadowOf(inbox.activity).getNextStartedActivity()).setup().get();
        StandIn.until(() -> "Can you patch the envelope by Friday?".equals(message.bodyView.getText().toString()));
        // The message must already be read on the server once its body is shown.
        assertTrue(StandInServer.find(standIn.server.forumById("103"), "messages", "id", "611").get("read").getAsBoolean());
    }

    @Test
    public void aRefreshDuringALoadKeepsTheList() throws Exception {
        InboxFragment inbox = openInbox();
        // Two refreshes in a row start a new load while the previous one is still running; the
        // list shown before must not be emptied or replaced by another row type.
        inbox.onRefresh();
        inbox.onRefresh();
        assertEquals(Message.class, inbox.adapter.getItem(0).getClass());
    }
}
