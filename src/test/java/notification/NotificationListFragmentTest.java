package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class NotificationListFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // The synced forum and its kept status belong to this test's server.
        forums.ForumManager.Holder.INSTANCE.removeForum(forums.ForumManager.Holder.INSTANCE.getForum(101));
        core.ForumStatusStore.Holder.INSTANCE.statuses.clear();
        TkForumDaoCore.close();
    }

    /**
     * Set by openNotifications and read afterwards for the tab title and started activities, so
     * every test must call openNotifications first.
     */
    private AccountEntryActivity activity;

    /** The launcher's notifications tab, once listed. */
    private RecyclerView openNotifications() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"email\":\"ann@example.com\"}"), true);
        app.inbox.InboxFragmentTest.keepForumLogins();
        activity = Robolectric.buildActivity(AccountEntryActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The account's forums are synced first: a notification names its forum from them.
        StandIn.until(() -> forums.ForumManager.Holder.INSTANCE.getForum(101) != null);
        // Tab index 3 is the notifications tab, both here and in every title check below.
        activity.tabLayout.getTabAt(3).select();
        StandIn.until(() -> "Notifications (2)".equals(String.valueOf(activity.tabLayout.getTabAt(3).getText())));
        return NotificationTabFragment.findList(activity.notificationFragment.getView());
    }

    @Test
    public void opensAndMarksReadWithTheBadgeFollowing() throws Exception {
        RecyclerView list = openNotifications();
        // Drops activities started during setup, so the next started activity is the one the row
        // click opens.
        shadowOf(activity).clearNextStartedActivities();
        list.getChildAt(0).performClick();
        // The first row is the server's notification n1. Opening it must clear its unread flag,
        // after which the title count falls from 2 to 1.
        StandIn.until(() -> !StandInServer.find(standIn.server.state, "notifications", "feed_id", "n1").get("unread").getAsBoolean());
        assertEquals("Notifications (1)", String.valueOf(activity.tabLayout.getTabAt(3).getText()));
        StandIn.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // An unread notification opens its topic at the post it tells of.
        OpenThreadBuilder$ThreadParams opened = (OpenThreadBuilder$ThreadParams) shadowOf(activity).getNextStartedActivity().getSerializableExtra("forum_thread_params");
        // The opened topic's params carry post id 302.
        assertEquals("302", opened.topic.getPostId());
    }

    @Test
    public void unsubscribesFromTheTopicAndDeletes() throws Exception {
        // Gives forum user 11 a subscribed_topics array holding topic 201. The test keeps this
        // same JsonArray and waits for it to empty, so it sees the server's removal in place.
        JsonObject ann = StandInServer.find(standIn.server.forumById("101"), "users", "id", "11");
        JsonArray topics = new JsonArray();
        topics.add("201");
        ann.add("subscribed_topics", topics);
        openNotifications().getChildAt(0).performLongClick();
        // Picks the first item of the long-click dialog. The test expects this to both unsubscribe
        // topic 201 and delete notification n1 from the server.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        StandIn.until(() -> topics.size() == 0);
        assertNull(StandInServer.find(standIn.server.state, "notifications", "feed_id", "n1"));
        // The count falls to 1 because n1 is gone, not because it was read.
        assertEquals("Notifications (1)", String.valueOf(activity.tabLayout.getTabAt(3).getText()));
    }
}
