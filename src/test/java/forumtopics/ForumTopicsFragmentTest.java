/*
 * Exercises the topic list of a subforum reached from forum 101's home. open() signs in and saves
 * the forum, opens the forum screen, taps the first child of a qualifying home section, builds the
 * started activity and waits for the fragment's first load. Some tests add topic fixtures to the
 * StandIn server before opening, and one wraps its get_topic handler to count reloads. The ad test
 * seeds the ad config through an account sync. Assertions poll server state, fragment fields and
 * tracked events, and closeDatabase removes the saved forum, closes the database and empties the
 * status cache after each test.
 */
package forumtopics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandInServer;
import start.HostRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import ads.ForumAdController;
import adapters.SubforumMenuAdapter;
import app.home.ForumHomeData;
import app.thread.ForumOpenIntentBuilder;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import session.UserSession;
import tracking.EventTracker;

@RunWith(HostRunner.class)
public class ForumTopicsFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // Removal comes first, while the database is still open, and undoes the save made in
        // open().
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        // Emptied so the next test starts with no cached statuses.
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /**
     * Returns null until the presenter exists and a home section with data.type 4 carries a
     * non-empty list, which lets open() poll it. When such a section is found, the result is the
     * first child of that section's first Sytaria.
     */
    static Sytaria gliders(SlidingMenuActivity forum) {
        for (Object item : forum.presenter == null ? List.of() : forum.presenter.items) {
            ForumHomeData<?> data = (ForumHomeData<?>) item;
            if (data.type == 4 && data.items instanceof List && !((List<?>) data.items).isEmpty()) {
                // This would throw on an empty child list, so the fixture's first Sytaria needs at
                // least one child.
                return ((Sytaria) ((List<?>) data.items).get(0)).getChildForumList().get(0);
            }
        }
        return null;
    }

    /** The Gliders subforum's screen, tapped in forum 101's home; the forum kept with ann's sign-in. */
    ForumTopicsFragment open() throws Exception {
        ForumStatus status = standIn.signedIn(101, "ann", "sky-high");
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        SlidingMenuActivity forum = Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
        // The tap needs a non-null target, so it waits until gliders returns one.
        StandIn.until(() -> gliders(forum) != null);
        forum.presenter.onCardAction(CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_Click, gliders(forum), 0);
        // The tap is expected to start an activity, and its intent builds the subforum screen.
        Intent intent = shadowOf(forum).getNextStartedActivity();
        SytaRiaActivity activity = Robolectric.buildActivity(SytaRiaActivity.class, intent).setup().get();
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must store the fragment it finds.
        ForumTopicsFragment[] fragment = new ForumTopicsFragment[1];
        // Waits until the fragment is attached, done loading and holding topics, so callers can
        // read its lists at once.
        StandIn.until(() -> (fragment[0] = (ForumTopicsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sytaria_content)) != null && !fragment[0].loading && !fragment[0].topics.isEmpty());
        return fragment[0];
    }

    @Test
    public void listsTopicsAndPagesOnScrolling() throws Exception {
        // Copies are added to the server's fixture before open(), so the first load already sees
        // them.
        JsonArray topics = standIn.server.forumById("101").getAsJsonArray("topics");
        for (int i = 0; i < 22; i++) {
            JsonObject topic = topics.get(0).getAsJsonObject().deepCopy();
            // Each copy gets a distinct id made from "22" and its index: 220, 221 and so on up to
            // 2221.
            topic.addProperty("id", "22" + i);
            // The first copy is marked ANN and the second TOP; the other twenty have no mode and
            // count as ordinary topics in the assertions.
            topic.addProperty("mode", i == 0 ? "ANN" : i == 1 ? "TOP" : "");
            topics.add(topic);
        }
        ForumTopicsFragment fragment = open();
        assertEquals(1, fragment.announcementTopics.size());
        assertEquals(1, fragment.stickyTopics.size());
        // Only twenty ordinary topics arrive in the first load even though more exist, so the
        // scroll below must fetch the rest.
        assertEquals(20, fragment.topics.size());
        // Scrolling far past the end reaches the bottom, after which 23 ordinary topics are
        // expected.
        fragment.recyclerView.scrollBy(0, 20000);
        StandIn.until(() -> fragment.topics.size() == 23);
    }

    /**
     * True only when the user has the list and it holds the id as a JSON string; a JsonPrimitive
     * string does not equal a numeric element with the same digits.
     */
    static boolean has(JsonObject user, String list, String id) {
        return user.has(list) && user.getAsJsonArray(list).contains(new JsonPrimitive(id));
    }

    /** Picks the action from the subforum's menu. */
    static void menu(ForumTopicsFragment fragment, String action) {
        // Opens the subforum menu through the activity's shadow, using the MENU_SUBFORUM item id.
        shadowOf(fragment.forumActivity).clickMenuItem(ForumTopicsFragment.MENU_SUBFORUM);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog item is picked by the action's position in the adapter's actions list, so the
        // test does not depend on menu order.
        dialog.clickOnItem(((SubforumMenuAdapter) ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter()).actions.indexOf(action));
    }

    @Test
    public void followsUnfollowsAndMarksRead() throws Exception {
        ForumTopicsFragment fragment = open();
        // Read once, so the waits below expect the server to update this same object.
        JsonObject ann = standIn.server.forumById("101").getAsJsonArray("users").get(0).getAsJsonObject();
        // The screen hears of each action and loads its topics again.
        AtomicInteger loads = new AtomicInteger();
        // The original handler is kept so that the wrapper still returns the normal response.
        Function<StandInServer.Call, Object> topics = standIn.server.forumMethods.get("get_topic");
        standIn.server.forumMethods.put("get_topic", c -> {
            // Only calls for subforum "2" are counted, the same id the follow lists are checked
            // for.
            if (c.arg(0).equals("2")) loads.incrementAndGet();
            return topics.apply(c);
        });
        menu(fragment, "follow");
        StandIn.until(() -> fragment.sytaria.isSubscribe() && has(ann, "subscribed_forums", "2") && loads.get() >= 1 && !fragment.loading);
        // The count is saved after each step, so the next wait demands a fresh reload rather than
        // one already seen.
        int followed = loads.get();
        menu(fragment, "unfollow");
        StandIn.until(() -> !fragment.sytaria.isSubscribe() && !has(ann, "subscribed_forums", "2") && loads.get() > followed && !fragment.loading);
        int unfollowed = loads.get();
        menu(fragment, "mardread");
        StandIn.until(() -> has(ann, "read", "201") && loads.get() > unfollowed);
    }

    /** The account sync brings forum 101's ad config: a slot after every fifth topic. */
    @Test
    public void aFreeUserGetsTheAdSlotAfterTheFifthTopicAVipNone() throws Exception {
        // Five extra topics ensure that at least five topics follow the section title, so the slot
        // after the fifth exists.
        JsonArray topics = standIn.server.forumById("101").getAsJsonArray("topics");
        for (int i = 0; i < 5; i++) {
            JsonObject topic = topics.get(0).getAsJsonObject().deepCopy();
            topic.addProperty("id", "23" + i);
            topics.add(topic);
        }
        // Set before AccountEntryActivity starts, so the sync it runs has an account to act for.
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        Robolectric.buildActivity(AccountEntryActivity.class).setup();
        // The fragment is opened only after the ad table holds three rows, so its first load
        // already sees the config.
        StandIn.until(() -> TkForumDaoCore.getTkForumAdDao().count() == 3);
        ForumTopicsFragment fragment = open();
        ArrayList<Object> items = fragment.adapter.getItems();
        // Worked position: with the section title at index k, the five topics fill k+1 to k+5, so
        // the slot sits at k+6, and the cast fails if anything else is there.
        ForumAdController slot = (ForumAdController) items.get(items.indexOf("sectiontitle_topics") + 6);
        // scrollToPosition brings the slot on screen so that the adapter binds it.
        fragment.recyclerView.scrollToPosition(items.indexOf(slot));
        // Bound, it asks for the config the ad server gave, through the Amazon bid and AppLovin, which fills it.
        StandIn.until(() -> slot.currentAd != null && !slot.adLoading);
        assertEquals(32, slot.currentAd.getCampaignId().intValue());
        assertTrue(EventTracker.getInstance().events.toString().contains("request"));
        // The impression is logged and the row shows the banner.
        StandIn.until(() -> standIn.server.state.getAsJsonObject("ads").getAsJsonArray("impressions").size() == 1);
        assertTrue(EventTracker.getInstance().events.toString().contains("impression"));
        // A second scroll rebinds the row now that an ad has loaded.
        fragment.recyclerView.scrollToPosition(items.indexOf(slot));
        StandIn.until(() -> slot.adView.getParent() != null);
        // The session is marked VIP before a fresh fragment is opened, and that fragment's items
        // must contain no ad controller at all.
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"vip\":1}"), false);
        ForumTopicsFragment vip = open();
        assertFalse(vip.adapter.getItems().stream().anyMatch(item -> item instanceof ForumAdController));
    }

    @Test
    public void aTopicClosedElsewhereShowsClosed() throws Exception {
        ForumTopicsFragment fragment = open();
        // The wait reads topics.get(0) again on each check, so it passes whether that topic object
        // is changed or replaced.
        kotlinx.coroutines.e0_2.x("com.syledor.tapatalkpro.activity|moderate_lock", fragment.topics.get(0).getId());
        StandIn.until(() -> fragment.topics.get(0).isClosed());
    }
}
