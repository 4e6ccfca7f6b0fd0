package com.syledor.tapatalkpro.ics.slidingMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import start.HostRunner;

import java.util.ArrayList;
import java.util.List;

import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.forum.conversation.ConversationListFragment;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import app.thread.ForumOpenIntentBuilder;
import app.thread.ThreadActivity;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import session.UserSession;
import ui.people.OnlineUsersFragment;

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

    /** The forum's screen as the forums tab opens it, signed in to forum 101 (which has the app's sections) and to the app. */
    SlidingMenuActivity open(String user, String password) throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{au_id:1001,token:'tk-1001'}"), true);
        ForumStatus status = standIn.signedIn(101, user, password);
        status.melvodexForum.setFeed(true);
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        return Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
    }

    /** The texts a view shows. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The row (or the "view all" button) showing text, in the drawn card titled title; the list scrolled through as a finger would. */
    static View drawn(SlidingMenuActivity activity, String title, String text) {
        RecyclerView list = activity.recyclerView;
        list.scrollBy(0, -100000);
        for (boolean more = true; more; list.scrollBy(0, list.getHeight() / 2)) {
            ShadowLooper.idleMainLooper();
            more = list.canScrollVertically(1);
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = list.getChildAt(i);
                if (!texts(card).contains(title)) continue;
                View row = row(card.findViewById(R.id.layout_recommend_card_view_recyclerview), text);
                View button = card.findViewById(R.id.layout_recommend_card_view_selectall_btn);
                if (row != null || texts(button).contains(text)) return row != null ? row : button;
            }
        }
        return null;
    }

    /** The row of a list showing text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void drawsEachSectionWithItsRows() throws Exception {
        JsonObject forum = standIn.server.forumById("101");
        JsonObject ann = forum.getAsJsonArray("users").get(0).getAsJsonObject();
        ann.add("subscribed_topics", new JsonArray());
        ann.getAsJsonArray("subscribed_topics").add("201");
        ann.add("subscribed_forums", new JsonArray());
        ann.getAsJsonArray("subscribed_forums").add("2");
        // Messages show while the newest is under 90 days old.
        forum.getAsJsonArray("conversations").get(0).getAsJsonObject().addProperty("time", System.currentTimeMillis() / 1000);
        SlidingMenuActivity activity = open("ann", "sky-high");
        String[][] sections = {{"Messages", "Glider meetup"}, {"NOTIFICATIONS", "Hangar space"}, {"Unread discussions", "Landing fees this summer"},
                {"Subscribed discussions", "Best first glider?"}, {"Announcements and stickies", "Landing fees this summer"},
                {"Subscribed subforums", "Gliders"}, {"Who is online", "cid"}, {"Forums", "Flying"}, {"Most recent", "Best first glider?"},
                {"GALLERY", "View all"}, {"TRENDING DISCUSSIONS", "Best first glider?"}};
        for (String[] section : sections) {
            StandIn.until(() -> drawn(activity, section[0], section[1]) != null);
        }
        // A topic's row opens the topic.
        drawn(activity, "Unread discussions", "Best first glider?").performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadActivity.class.getName(), activity.getPackageManager().resolveActivity(topic, 0).activityInfo.name);
    }

    /** Enters the password the subforum asks for. */
    static void enter(String password) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void opensAProtectedSubforumWithItsPassword() throws Exception {
        standIn.server.forumById("101").getAsJsonArray("subforums").get(0).getAsJsonObject().addProperty("password", "lift");
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> drawn(activity, "Forums", "Flying") != null);
        drawn(activity, "Forums", "Flying").performClick();
        enter("wrong");
        StandIn.until(() -> activity.getString(R.string.login_forum_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        drawn(activity, "Forums", "Flying").performClick();
        enter("lift");
        StandIn.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SytaRiaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Kept for 30 minutes: the next tap opens it without asking.
        Dialog asked = ShadowDialog.getLatestDialog();
        drawn(activity, "Forums", "Flying").performClick();
        assertEquals(asked, ShadowDialog.getLatestDialog());
        assertEquals(SytaRiaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list shown over the home. */
    static <T> T pane(SlidingMenuActivity activity) {
        ShadowLooper.idleMainLooper();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.forum_home_pane);
    }

    @Test
    public void aMessageOpensTheConversationsAndAConversationFromThem() throws Exception {
        standIn.server.forumById("101").getAsJsonArray("conversations").get(0).getAsJsonObject().addProperty("time", System.currentTimeMillis() / 1000);
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> drawn(activity, "Messages", "Glider meetup") != null);
        drawn(activity, "Messages", "Glider meetup").performClick();
        ConversationListFragment conversations = pane(activity);
        StandIn.until(() -> row(conversations.recyclerView, "Glider meetup") != null);
        row(conversations.recyclerView, "Glider meetup").performClick();
        assertEquals(TkConversationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForumAskingForANewPasswordLetsTheUserGoOnAsAGuest() throws Exception {
        SlidingMenuActivity activity = open("ann", "sky-high");
        standIn.server.forumById("101").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password_expired", true);
        StandIn.until(() -> drawn(activity, "Messages", "View all") != null);
        drawn(activity, "Messages", "View all").performClick();
        assertEquals(ConversationListFragment.class, pane(activity).getClass());
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog status = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your password has expired. Please change it.", shadowOf(status).getMessage().toString());
        status.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.until(() -> !standIn.server.sessions.containsValue("101:11"));
        // An ordinary forum (no app group): the account no longer lists its forum user.
        StandIn.until(() -> StandInServer.find(standIn.server.state.getAsJsonObject("account"), "forum_accounts", "fid", "101") == null);
    }

    @Test
    public void whoIsOnlineOpensTheOnlineUsers() throws Exception {
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> drawn(activity, "Who is online", "cid") != null);
        drawn(activity, "Who is online", "cid").performClick();
        OnlineUsersFragment online = pane(activity);
        StandIn.until(() -> row(online.listView, "bob") != null && row(online.listView, "cid") != null);
    }

    @Test
    public void aHiddenAnnouncementStaysHiddenAfterAReload() throws Exception {
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> drawn(activity, "Announcements and stickies", "Landing fees this summer") != null);
        drawn(activity, "Announcements and stickies", "Landing fees this summer").performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> drawn(activity, "Announcements and stickies", "Landing fees this summer") == null);
        SlidingMenuActivity again = open("ann", "sky-high");
        StandIn.until(() -> drawn(again, "Most recent", "Landing fees this summer") != null);
        assertNull(drawn(again, "Announcements and stickies", "Landing fees this summer"));
    }

    @Test
    public void theGalleryOpensTheForumsImages() throws Exception {
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> drawn(activity, "GALLERY", "View all") != null);
        drawn(activity, "GALLERY", "View all").performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(101, gallery.getIntExtra("melvodex_forum_id", 0));
    }
}
