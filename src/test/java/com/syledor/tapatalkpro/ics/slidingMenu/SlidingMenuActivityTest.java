/*
 * Tests forum 101's home screen, SlidingMenuActivity, and the screens its cards open. open() saves
 * an app session and a signed-in forum status, marks the forum as having a feed, and builds the
 * home from ForumOpenIntentBuilder's intent; launched() instead reaches the home through the
 * feed's groups card. drawn() finds a row inside a titled card by scrolling the home's list from
 * top to bottom and matching visible text with texts(). Callers wrap drawn() in StandIn.until, so
 * each attempt searches again from the top. pane() returns the fragment a card opens over the
 * home, and the @After hook clears the forum, its status and the database that all tests share.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;
import com.melvodex.base.util.OpenForumProfileBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import start.HostRunner;

import java.util.ArrayList;
import java.util.List;

import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.activity.forum.BlogCategoryActivity;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivityTest;
import com.syledor.tapatalkpro.forum.conversation.ConversationListFragment;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;
import app.blog.feed.UserListAdapter;
import app.feed.FeedFragmentTest;
import app.forum.notification.ForumNotificationFragment;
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
        // org.json reads this unquoted, single-quoted text leniently, so it yields the same au_id
        // and token as the quoted form in the other tests.
        UserSession.getInstance().saveUserInfo(new JSONObject("{au_id:1001,token:'tk-1001'}"), true);
        ForumStatus status = standIn.signedIn(101, user, password);
        // The feed flag is set before the forum is saved, so the stored forum carries it when the
        // home loads.
        status.melvodexForum.setFeed(true);
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        return Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
    }

    /** The texts a view shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view adds its text only when it is VISIBLE and the text is not empty.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited only while the parent is VISIBLE, so nothing inside a hidden group
        // counts. The results come in depth-first order.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The row (or the "view all" button, or the card's own text) showing text, in the drawn card titled title; the list scrolled through as a finger would. */
    public static View drawn(SlidingMenuActivity activity, String title, String text) {
        RecyclerView list = activity.recyclerView;
        // A very large upward scroll returns the list to its top, whatever an earlier search left.
        list.scrollBy(0, -100000);
        // Each pass moves half a screen, so a card cut by one screen edge is seen whole in a
        // neighbouring pass. The loop stops after the first pass that could not scroll further
        // down.
        for (boolean more = true; more; list.scrollBy(0, list.getHeight() / 2)) {
            // Idling the looper lets the scroll's layout and binding finish before the children
            // are read.
            ShadowLooper.idleMainLooper();
            // "more" is read before the scan, so the last screen is still scanned once before the
            // loop ends.
            more = list.canScrollVertically(1);
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = list.getChildAt(i);
                // A card is matched when its title appears anywhere among its visible texts, so a
                // card that merely shows the title text in a row matches too.
                if (!texts(card).contains(title)) continue;
                View row = row(card.findViewById(R.id.layout_recommend_card_view_recyclerview), text);
                View button = card.findViewById(R.id.layout_recommend_card_view_selectall_btn);
                // A matching row wins over the card's "view all" button.
                if (row != null || texts(button).contains(text)) return row != null ? row : button;
                View line = card.findViewById(R.id.trending_title_sub_title);
                // For a card without the inner list, such as a single-item card, its title and
                // subtitle line can hold the text instead.
                if (texts(line).contains(text)) return line;
            }
        }
        // The method returns null when no pass found the text, which lets StandIn.until try again.
        return null;
    }

    /** The row of a list showing text. */
    public static View row(ViewGroup list, String text) {
        // Only direct children are returned, but each child's whole subtree is searched; the first
        // match wins, and null means no match.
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
        // Each pair is a card title and a text that must appear in that card; "Landing fees this
        // summer" is expected in two cards.
        String[][] sections = {{"Messages", "Glider meetup"}, {"NOTIFICATIONS", "Hangar space"}, {"Unread discussions", "Landing fees this summer"},
                {"Subscribed discussions", "Best first glider?"}, {"Announcements and stickies", "Landing fees this summer"},
                {"Subscribed subforums", "Gliders"}, {"Who is online", "cid"}, {"Forums", "Flying"}, {"Most recent", "Best first glider?"},
                {"GALLERY", "View all"}, {"TRENDING DISCUSSIONS", "Best first glider?"}};
        for (String[] section : sections) {
            // Each section gets its own wait, and every call to drawn scrolls from the top again.
            StandIn.until(() -> drawn(activity, section[0], section[1]) != null);
        }
        // A topic's row opens the topic.
        drawn(activity, "Unread discussions", "Best first glider?").performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check holds however the
        // intent names its target.
        assertEquals(ThreadActivity.class.getName(), activity.getPackageManager().resolveActivity(topic, 0).activityInfo.name);
    }

    /** Enters the password the subforum asks for. */
    static void enter(String password) {
        // The password box sits two levels inside the dialog's custom view, as the first child of
        // its first child.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void opensAProtectedSubforumWithItsPassword() throws Exception {
        // Subforum 0, "Flying", is given the password "lift" on the server before the home loads.
        standIn.server.forumById("101").getAsJsonArray("subforums").get(0).getAsJsonObject().addProperty("password", "lift");
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> drawn(activity, "Forums", "Flying") != null);
        drawn(activity, "Forums", "Flying").performClick();
        enter("wrong");
        StandIn.until(() -> activity.getString(R.string.login_forum_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the screen shows only the login failure toast and starts nothing.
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

    /** Forum 101's home as the launcher reaches it: the feed's groups card, its first forum. */
    static SlidingMenuActivity launched() throws Exception {
        app.feed.FeedFragment feed = app.feed.FeedFragmentTest.signedIn();
        // The feed's FavoriteCard section is found by index, and the first child of its
        // groups_card_forums is forum 101's entry.
        RecyclerView.ViewHolder card = app.feed.FeedFragmentTest.holder(feed, app.feed.FeedFragmentTest.indexOf(feed, model.ForumSection.FavoriteCard.class));
        ((ViewGroup) card.itemView.findViewById(R.id.groups_card_forums)).getChildAt(0).performClick();
        return Robolectric.buildActivity(SlidingMenuActivity.class, shadowOf(feed.activity).getNextStartedActivity()).setup().get();
    }

    /** In Flying's list a subforum's row opens its topics in place (a protected one after its password), a long press its menu. */
    @Test
    public void aSubforumRowOpensItsTopicsALongPressItsMenu() throws Exception {
        // Subforum 1, which later steps open as "Gliders", is the protected one here.
        standIn.server.forumById("101").getAsJsonArray("subforums").get(1).getAsJsonObject().addProperty("password", "lift");
        SlidingMenuActivity home = launched();
        StandIn.until(() -> drawn(home, "Forums", "Flying") != null);
        drawn(home, "Forums", "Flying").performClick();
        SytaRiaActivity flying = Robolectric.buildActivity(SytaRiaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // A long press opens an AlertDialog whose list uses SubforumMenuAdapter; any other dialog
        // yields null, so the assertion fails instead of throwing ClassCastException.
        listed(flying, "Airports").performLongClick();
        assertEquals(adapters.SubforumMenuAdapter.class, ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getClass() : null);
        listed(flying, "Gliders").performClick();
        enter("lift");
        // After the password, Gliders' topics load in the same screen, and the lookup waits until
        // the topic's row is there.
        listed(flying, "Best first glider?");
    }

    /** The row with the text in the list a subforum's screen shows, once it is drawn. */
    static View listed(SytaRiaActivity subforum, String text) throws Exception {
        // The fragment is looked up again on each attempt, because the fragment in sytaria_content
        // can change when a subforum opens in place.
        forumtopics.ForumTopicsFragment[] list = new forumtopics.ForumTopicsFragment[1];
        StandIn.until(() -> (list[0] = (forumtopics.ForumTopicsFragment) subforum.getSupportFragmentManager().findFragmentById(R.id.sytaria_content)) != null
                && row(list[0].recyclerView, text) != null);
        return row(list[0].recyclerView, text);
    }

    /** Whether a topic's card is drawn unread (bold); it shows the topic's one reply. */
    static boolean unread(View row) {
        // The assertion on "1 reply" makes sure the row is the topic's card before its title is
        // checked for bold.
        assertTrue(texts(row).contains("1 reply"));
        // Unread is read from the title paint's fake-bold flag, not from a separate indicator.
        return ((TextView) row.findViewById(R.id.card_title)).getPaint().isFakeBoldText();
    }

    /** "Best first glider?" in Gliders' list, opened from the home's Flying. */
    static View inGliders(SlidingMenuActivity home) throws Exception {
        drawn(home, "Forums", "Flying").performClick();
        SytaRiaActivity flying = Robolectric.buildActivity(SytaRiaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        listed(flying, "Gliders").performClick();
        return listed(flying, "Best first glider?");
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aTopicShowsUnreadWithItsRepliesOnTheHomeAndInItsListUntilMarkAllRead() throws Exception {
        app.inbox.InboxFragmentTest.keepForumLogins();
        SlidingMenuActivity home = launched();
        StandIn.until(() -> drawn(home, "Most recent", "Best first glider?") != null);
        assertTrue(unread(drawn(home, "Most recent", "Best first glider?")));
        // An unread announcement also shows its new-topic indicator, which the second test here
        // expects to become GONE.
        assertEquals(View.VISIBLE, drawn(home, "Announcements and stickies", "Landing fees this summer").findViewById(R.id.topic_new_indicator).getVisibility());
        assertTrue(unread(inGliders(home)));
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        home.onOptionsItemSelected(menu.findItem(SlidingMenuActivity.MENU_MARK_ALL_READ));
        // Read on the server; the home, scrolled down, shows it once pulled to refresh.
        JsonObject ann = standIn.server.forumById("101").getAsJsonArray("users").get(0).getAsJsonObject();
        // The server records two topic ids as read before the home is refreshed.
        StandIn.until(() -> ann.has("read") && ann.getAsJsonArray("read").size() == 2);
        pull(home.presenter.refreshLayout);
        StandIn.until(() -> drawn(home, "Most recent", "Best first glider?") != null && !unread(drawn(home, "Most recent", "Best first glider?")));
        assertEquals(View.GONE, drawn(home, "Announcements and stickies", "Landing fees this summer").findViewById(R.id.topic_new_indicator).getVisibility());
        assertFalse(unread(inGliders(home)));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anOpenedTopicShowsReadOnTheHomeOnComingBackAndInItsList() throws Exception {
        app.inbox.InboxFragmentTest.keepForumLogins();
        SlidingMenuActivity home = launched();
        StandIn.until(() -> drawn(home, "Most recent", "Best first glider?") != null);
        drawn(home, "Most recent", "Best first glider?").performClick();
        // topicShown consumes the started intent and completes the opening. The home and Gliders'
        // list are then expected to show the topic as read without a refresh.
        FeedFragmentTest.topicShown(shadowOf(home).getNextStartedActivity());
        assertFalse(unread(drawn(home, "Most recent", "Best first glider?")));
        assertFalse(unread(inGliders(home)));
    }

    /** The list shown over the home. */
    static <T> T pane(SlidingMenuActivity activity) {
        // Idling first commits pending fragment transactions. The cast is unchecked, so a
        // different fragment type fails at the caller's assignment.
        ShadowLooper.idleMainLooper();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.forum_home_pane);
    }

    @Test
    public void aMessageOpensTheConversationsAndAConversationFromThem() throws Exception {
        // The conversation's time is set to the current epoch seconds, so the Messages card shows
        // it.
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
        // The expiry is set after the home opened, so it takes effect on the next request, the one
        // made when the conversations pane opens.
        standIn.server.forumById("101").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password_expired", true);
        StandIn.until(() -> drawn(activity, "Messages", "View all") != null);
        drawn(activity, "Messages", "View all").performClick();
        assertEquals(ConversationListFragment.class, pane(activity).getClass());
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog status = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your password has expired. Please change it.", shadowOf(status).getMessage().toString());
        // The negative button continues as a guest. The server then drops the "101:11" session,
        // and the account's forum_accounts lose fid 101.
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
        // The same forum opens again. The test first waits for Most recent, so a null for the
        // announcement means it stayed hidden rather than that nothing has loaded yet.
        SlidingMenuActivity again = open("ann", "sky-high");
        StandIn.until(() -> drawn(again, "Most recent", "Landing fees this summer") != null);
        assertNull(drawn(again, "Announcements and stickies", "Landing fees this summer"));
    }

    @Test
    public void aGuestCannotMarkAllRead() throws Exception {
        // A wrong password leaves a guest status. The test waits for it, so the menu is built
        // against that status.
        SlidingMenuActivity guest = open("ann", "wrong");
        StandIn.until(() -> guest.getForumStatus() != null);
        RoboMenu menu = new RoboMenu(guest);
        guest.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(SlidingMenuActivity.MENU_MARK_ALL_READ));
    }

    @Test
    public void markAllReadLeavesNoUnreadTopic() throws Exception {
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> drawn(activity, "Unread discussions", "Best first glider?") != null);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(SlidingMenuActivity.MENU_MARK_ALL_READ));
        StandIn.until(() -> drawn(activity, "Most recent", "Best first glider?") != null && drawn(activity, "Unread discussions", "Best first glider?") == null);
        JsonObject forum = standIn.server.forumById("101");
        // Every topic is read once the user's read array is as long as the forum's topics array.
        assertEquals(forum.getAsJsonArray("topics").size(), forum.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("read").size());
    }

    /** Pulls a list down to refresh it. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout's setRefreshing does not call its listener, so the private mListener
        // is read by reflection and onRefresh is called as a swipe would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void theNotificationsViewAllListsTheForumsOnesEachOpeningItsTarget() throws Exception {
        JsonArray notifications = standIn.server.state.getAsJsonArray("notifications");
        // The added notification belongs to fid 102, so forum 101's list must not show "Rough
        // seas".
        notifications.add(JsonParser.parseString("{feed_id:'n3',type:'sub',fid:'102',id:'1',title:'Rough seas',dateline:1700000200,unread:true}"));
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> drawn(activity, "NOTIFICATIONS", "View all") != null);
        drawn(activity, "NOTIFICATIONS", "View all").performClick();
        ForumNotificationFragment list = pane(activity);
        StandIn.until(() -> row(list.recyclerView, "Best first glider?") != null && row(list.recyclerView, "Hangar space") != null);
        assertNull(row(list.recyclerView, "Rough seas"));
        row(list.recyclerView, "Hangar space").performClick();
        assertEquals(PMContentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Index 1 is removed before index 0, so the second removal still targets the first entry.
        notifications.remove(1);
        notifications.remove(0);
        pull(list.refreshLayout);
        // After the refresh the list shows its empty text, not the rows it showed before.
        StandIn.until(() -> row(list.recyclerView, "No notifications.") != null);
    }

    /** The forum's blog list, from the articles card's View all. */
    static UserListAdapter blog(SlidingMenuActivity activity) throws Exception {
        StandIn.until(() -> drawn(activity, "new articles", "View all") != null);
        drawn(activity, "new articles", "View all").performClick();
        return pane(activity);
    }

    @Test
    public void theArticlesOpenTheirArticleAndTheBlogSharesAndShowsAuthors() throws Exception {
        SlidingMenuActivity activity = open("ann", "sky-high");
        String url = standIn.server.forumById("101").get("url").getAsString();
        StandIn.until(() -> drawn(activity, "new articles", "Sea breeze fronts") != null);
        drawn(activity, "new articles", "Sea breeze fronts").performClick();
        // An article opens as the forum's url followed by "/?p=703".
        assertEquals(url + "/?p=703", shadowOf(activity).getNextStartedActivity().getDataString());
        UserListAdapter list = blog(activity);
        StandIn.until(() -> row(list.recyclerView, "Reading the clouds") != null);
        View row = row(list.recyclerView, "Reading the clouds");
        row.findViewById(R.id.blog_item_share).performClick();
        // Share item 0 starts a chooser, whose EXTRA_INTENT holds the send intent with the article
        // link as its text.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url + "/?p=701", send.getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.blog_item_author).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfilesActivity.class.getName(), activity.getPackageManager().resolveActivity(profile, 0).activityInfo.name);
        // The author tap starts the profile with ProfileParams for the user "bob".
        assertEquals("bob", ((OpenForumProfileBuilder.ProfileParams) profile.getSerializableExtra("forum_profile")).userName);
    }

    @Test
    public void theBlogPagesAndShowsItsEmptyText() throws Exception {
        JsonArray blogs = standIn.server.state.getAsJsonObject("feed").getAsJsonObject("blogs").getAsJsonArray("101");
        for (int i = 0; i < 9; i++) {
            // Nine notes are added with ids "80" to "88" and titles "Note 0" to "Note 8", which
            // makes the blog longer than one page.
            blogs.add(JsonParser.parseString("{id:'8" + i + "',title:'Note " + i + "',author:'11',category:'1'}"));
        }
        UserListAdapter list = blog(open("ann", "sky-high"));
        StandIn.until(() -> row(list.recyclerView, "Note 8") != null);
        StandIn.until(() -> {
            // Each attempt scrolls far down so the next page loads, until the oldest article,
            // "Reading the clouds", appears.
            list.recyclerView.scrollBy(0, 10000);
            return row(list.recyclerView, "Reading the clouds") != null;
        });
        assertEquals(12, list.feedAdapter.getItems().size());
        while (blogs.size() > 0) blogs.remove(0);
        pull(list.refreshLayout);
        StandIn.until(() -> row(list.recyclerView, "No blog posts yet.") != null);
    }

    @Test
    public void aCategoryChipListsTheCategoriesAndOneShowsItsArticles() throws Exception {
        UserListAdapter list = blog(open("ann", "sky-high"));
        StandIn.until(() -> row(list.recyclerView, "Reading the clouds") != null);
        row(list.recyclerView, "Reading the clouds").findViewById(R.id.blog_item_category).performClick();
        BlogCategoryActivity categories = Robolectric.buildActivity(BlogCategoryActivity.class,
                shadowOf(list.activity).getNextStartedActivity()).setup().get();
        // The category list must show exactly these two rows, in this order, with their article
        // counts.
        StandIn.until(() -> texts(categories.list).equals(List.of("Weather (2)", "Gliding (1)")));
        row(categories.list, "Weather (2)").performClick();
        ShadowLooper.idleMainLooper();
        UserListAdapter weather = (UserListAdapter) categories.getSupportFragmentManager().findFragmentById(R.id.blog_category_container);
        StandIn.until(() -> row(weather.recyclerView, "Reading the clouds") != null && row(weather.recyclerView, "Sea breeze fronts") != null);
        // The weather category lists only weather articles, so the gliding article is missing.
        assertNull(row(weather.recyclerView, "My first winch launch"));
        row(weather.recyclerView, "Sea breeze fronts").findViewById(R.id.blog_item_category).performClick();
        BlogCategoryActivity again = Robolectric.buildActivity(BlogCategoryActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();
        StandIn.until(() -> row(again.list, "Weather (2)") != null);
        // Opening the categories from an article checks that article's category in the list.
        assertTrue(((CheckedTextView) row(again.list, "Weather (2)")).isChecked());
        assertFalse(((CheckedTextView) row(again.list, "Gliding (1)")).isChecked());
    }

    @Test
    public void theGalleryOpensTheForumsImages() throws Exception {
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> drawn(activity, "GALLERY", "View all") != null);
        // Its title reads on the light card: dark text.
        View card = activity.recyclerView.findContainingItemView(drawn(activity, "GALLERY", "View all"));
        // The gallery card's title uses the text_black_3b colour.
        assertEquals(activity.getColor(R.color.text_black_3b), ((TextView) card.findViewById(R.id.google_trending_group_title)).getCurrentTextColor());
        drawn(activity, "GALLERY", "View all").performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery intent carries forum id 101 under "melvodex_forum_id"; 0 would mean the
        // extra is missing.
        assertEquals(101, gallery.getIntExtra("melvodex_forum_id", 0));
    }

    /** Air Pilots, not followed (a guest of the app), found by search: a picture of its gallery opens its topic. */
    @Test
    public void aGalleryPictureOfAnUnfollowedForumOpensItsTopic() throws Exception {
        TKSearchContainerActivity search = TKSearchContainerActivityTest.fromGroupCard();
        search.searchEdit.setText("pilots");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search must return exactly one row, "Air Pilots", before it is tapped.
        StandIn.until(() -> TKSearchContainerActivityTest.rows(search.listView).equals(List.of("Air Pilots")));
        shadowOf(search.listView).performItemClick(0);
        SlidingMenuActivity activity = Robolectric.buildActivity(SlidingMenuActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // Forum 101 is not in ForumManager, so the home loads for a forum the device has not
        // saved.
        assertNull(ForumManager.Holder.INSTANCE.getForum(101));
        StandIn.until(() -> drawn(activity, "GALLERY", "View all") != null);
        View card = activity.recyclerView.findContainingItemView(drawn(activity, "GALLERY", "View all"));
        ((ViewGroup) card.findViewById(R.id.layout_recommend_card_view_recyclerview)).getChildAt(0).performClick();
        assertTrue(FeedFragmentTest.topicShown(shadowOf(activity).getNextStartedActivity()).contains("Which glider for a beginner?"));
    }
}
