/*
 * Follows a private message from the launcher's Notifications tab through reporting and deleting
 * it. With an app session and kept forum logins, the test waits for tab 3's count and taps the
 * second notification row. It then builds PMContentActivity from the started intent, reports the
 * message with a reason and deletes it, checking each step in forum 101's server JSON. The @After
 * hook removes the synced forum and its status and closes the database.
 */
package com.syledor.tapatalkpro.forum.pm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import notification.NotificationTabFragment;
import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class PMContentActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // The synced forum and its kept status belong to this test's server.
        forums.ForumManager.Holder.INSTANCE.removeForum(forums.ForumManager.Holder.INSTANCE.getForum(101));
        core.ForumStatusStore.Holder.INSTANCE.statuses.clear();
        TkForumDaoCore.close();
    }

    @Test
    public void theNotificationsOpenAMessageWhichIsReportedThenDeleted() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"email\":\"ann@example.com\"}"), true);
        app.inbox.InboxFragmentTest.keepForumLogins();
        // The MAIN and LAUNCHER intent starts the launcher the way the home screen would.
        AccountEntryActivity launcher = Robolectric.buildActivity(AccountEntryActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        launcher.tabLayout.getTabAt(3).select();
        // The tab reads "Notifications (2)" only once the notifications have loaded, so the row
        // tap below finds its target.
        StandIn.until(() -> "Notifications (2)".equals(String.valueOf(launcher.tabLayout.getTabAt(3).getText())));
        shadowOf(launcher).clearNextStartedActivities();
        // The tap goes to child 1, the second row, which opens the private message.
        NotificationTabFragment.findList(launcher.notificationFragment.getView()).getChildAt(1).performClick();
        StandIn.until(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        PMContentActivity activity = Robolectric.buildActivity(PMContentActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        StandIn.until(() -> "Is your hangar spot free?".equals(activity.bodyView.getText().toString()));
        activity.findViewById(com.socialknowledge.airforums.R.id.pm_report).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("spam");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server gains a reports array only when the report arrives; the first entry's reason
        // must be the text typed.
        StandIn.until(() -> standIn.server.forumById("101").has("reports"));
        assertEquals("spam", standIn.server.forumById("101").getAsJsonArray("reports").get(0).getAsJsonObject().get("reason").getAsString());
        activity.findViewById(com.socialknowledge.airforums.R.id.pm_delete).performClick();
        // Deleting removes message 601 from the forum's messages on the server.
        StandIn.until(() -> StandInServer.find(standIn.server.forumById("101"), "messages", "id", "601") == null);
    }
}
