/*
 * Opens forum 101's member search through the same path a user takes, from the forum screen's
 * menu, and checks the member results. openSearch is shared with the topic search test: it signs
 * ann in to the forum, saves the forum and its status where other screens look them up, and clicks
 * the search menu item. The follow test adds a second matching member, clicks its row's follow
 * button and checks both the row and the server's follow list. Cleanup undoes what openSearch
 * stored and closes the DAO database.
 */
package app.forum.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.thread.ForumOpenIntentBuilder;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import session.UserSession;
import start.HostRunner;
import ui.people.MemberListFragmentTest;

@RunWith(HostRunner.class)
public class UserSearchFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** Forum 101's search, opened from the forum's screen by ann. */
    static ForumSearchActivity openSearch(StandIn standIn) {
        ForumStatus status = standIn.signedIn(101, "ann", "sky-high");
        // The forum and its status must both be stored before the forum screen is built, since it
        // is opened from these and not from the server alone.
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumStatusStore.Holder.INSTANCE.put(status);
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        SlidingMenuActivity forum = Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
        // Menu.FIRST + 5 is the id of the forum screen's search item; the activity it starts is
        // then built as the search screen.
        shadowOf(forum).clickMenuItem(Menu.FIRST + 5);
        return Robolectric.buildActivity(ForumSearchActivity.class, shadowOf(forum).getNextStartedActivity()).setup().get();
    }

    @Test
    public void findsTheForumsMembersFromTheForumsSearch() throws Exception {
        ForumSearchActivity search = openSearch(standIn);
        // A partial name, "bo", is expected to find "bob".
        search.searchEditText.setText("bo");
        UserSearchFragment users = (UserSearchFragment) search.fragments.get(0);
        // The wait also checks the type, because the first item can be something other than a
        // member before the results arrive.
        StandIn.until(() -> !users.adapter.items.isEmpty() && users.adapter.items.get(0) instanceof UserBean);
        assertEquals("bob", ((UserBean) users.adapter.items.get(0)).getForumUsername());
    }

    /** The rows show each found member's follow state, none on ann's own; the button follows and the server holds it. */
    @Test
    public void followsAFoundMemberFromTheRowsButton() throws Exception {
        // org.json accepts unquoted keys and single-quoted strings, so this parses like the
        // double-quoted form in the other tests.
        UserSession.getInstance().saveUserInfo(new JSONObject("{au_id:1001,token:'tk-1001'}"), true);
        // "annie" with id "15" also matches "ann", which gives a second row to follow.
        standIn.server.forumById("101").getAsJsonArray("users").add(JsonParser.parseString("{id:'15',username:'annie',posts:0}"));
        ForumSearchActivity search = openSearch(standIn);
        search.searchEditText.setText("ann");
        UserSearchFragment users = (UserSearchFragment) search.fragments.get(0);
        StandIn.until(() -> MemberListFragmentTest.rows(users.recyclerView).equals("ann -; annie Follow; "));
        // Child 1 is the "annie" row, the second row listed; its follow button is the one clicked.
        users.recyclerView.getChildAt(1).findViewById(R.id.person_item_follow).performClick();
        StandIn.until(() -> MemberListFragmentTest.rows(users.recyclerView).equals("ann -; annie Following; "));
        JsonArray follows = standIn.server.state.getAsJsonObject("people").getAsJsonObject("forums").getAsJsonObject("101").getAsJsonArray("follows");
        // The follow is stored on the server as an edge from forum user "11", the signed-in
        // account, to "15".
        StandIn.until(() -> follows.toString().contains("{\"from\":\"11\",\"to\":\"15\"}"));
    }
}
