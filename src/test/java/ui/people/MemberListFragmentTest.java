package ui.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.directory.follow.FollowListActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.follow.FollowListFragment;
import app.thread.ForumOpenIntentBuilder;
import app.thread.ThreadActivity;
import app.thread.ThreadFragment;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class MemberListFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Set by open, so tests read started activities from it only after calling open.
     */
    SlidingMenuActivity activity;

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** Forum 101's screen, signed in, showing the list its menu item opens (members, pending users). */
    MemberListFragment open(String user, String password, int menuItem) throws Exception {
        // Gives forum 101's status signed in as the given user. Callers pass Menu.FIRST for the
        // members list and Menu.FIRST + 1 for pending users.
        ForumStatus status = standIn.signedIn(101, user, password);
        // Puts the forum in ForumManager, from which closeDatabase later fetches it by id 101 to
        // remove it.
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        // This ForumActivity only serves as the context that ForumOpenIntentBuilder builds the
        // forum screen's intent from.
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        activity = Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
        StandIn.until(() -> activity.getForumStatus() != null);
        shadowOf(activity).clickMenuItem(menuItem);
        // Runs the fragment transaction the menu click queued, so that findFragmentById finds the
        // list right away instead of returning null.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (MemberListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.forum_home_pane);
    }

    static String names(MemberListFragment list) {
        ArrayList<String> names = new ArrayList<>();
        // Only UserBean items are named; other adapter items are skipped. ArrayList.toString gives
        // strings such as "[ann, bob, cid]".
        for (Object item : list.memberAdapter.getItems()) {
            if (item instanceof UserBean) names.add(((UserBean) item).getForumUsername());
        }
        return names.toString();
    }

    @Test
    public void aModeratorApprovesAPendingUser() throws Exception {
        // Signed in as "bob", the pending list is expected to hold only "gus".
        MemberListFragment list = open("bob", "tailwind", Menu.FIRST + 1);
        StandIn.until(() -> names(list).equals("[gus]"));
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row stays in the list after approval; the test waits for its UserBean to report
        // isApproved.
        StandIn.until(() -> ((UserBean) list.memberAdapter.getItems().get(0)).isApproved());
        assertEquals(0, standIn.server.state.getAsJsonObject("people").getAsJsonObject("forums")
                .getAsJsonObject("101").getAsJsonArray("pending").size());
    }

    @Test
    public void membersPageOnScrolling() throws Exception {
        // Adds ten users with ids 30 to 39 and names u0 to u9; for example, i = 3 gives id '33'
        // and name 'u3'. JsonParser accepts the unquoted keys and single quotes.
        for (int i = 0; i < 10; i++) {
            standIn.server.forumById("101").getAsJsonArray("users").add(JsonParser.parseString("{id:'3" + i + "',username:'u" + i + "',posts:0}"));
        }
        MemberListFragment list = open("ann", "sky-high", Menu.FIRST);
        // The first load holds ten items. Scrolling down 5000 px must load the next page, whose
        // last names are u8 and u9.
        StandIn.until(() -> list.memberAdapter.getItems().size() == 10);
        list.recyclerView.scrollBy(0, 5000);
        StandIn.until(() -> names(list).endsWith("u8, u9]"));
    }

    @Test
    public void followsAndUnfollowsAMemberAndOpensTheirProfile() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{au_id:1001,token:'tk-1001'}"), true);
        MemberListFragment list = open("ann", "sky-high", Menu.FIRST);
        StandIn.until(() -> names(list).equals("[ann, bob, cid]"));
        // A follow from user 11 to user 13, matched as text within the forum's follows array.
        String follows = "{\"from\":\"11\",\"to\":\"13\"}";
        JsonArray all = standIn.server.state.getAsJsonObject("people").getAsJsonObject("forums").getAsJsonObject("101").getAsJsonArray("follows");
        // Row 2 is "cid". The first press on its follow button adds the follow, and the second
        // press removes it again.
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.person_item_follow).performClick();
        StandIn.until(() -> all.toString().contains(follows));
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.person_item_follow).performClick();
        StandIn.until(() -> !all.toString().contains(follows));
        // Row 1 is "bob"; clicking it starts the forum-profile view, checked by the intent's data
        // string.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.socialknowledge.airforums://profile/view_forum_profile", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The rows drawn: each name with its button's text, "-" where it has none. */
    public static String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.person_item_username);
            TextView button = list.getChildAt(i).findViewById(R.id.person_item_follow);
            if (name != null) rows.append(name.getText()).append(' ').append(button.getVisibility() == View.VISIBLE ? button.getText() : "-").append("; ");
        }
        return rows.toString();
    }

    /** ann follows bob on the forum (the follow service says so); her own row, here and in bob's followers, has no button. */
    @Test
    public void showsTheFollowStateTheServerAnswersAndNoButtonOnTheOwnRow() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{au_id:1001,token:'tk-1001'}"), true);
        MemberListFragment list = open("ann", "sky-high", Menu.FIRST);
        // The follow states come from the server, and the signed-in user's own row has no button.
        StandIn.until(() -> rows(list.recyclerView).equals("ann -; bob Following; cid Follow; "));
        list.recyclerView.getChildAt(1).performClick();
        ProfilesActivity bob = Robolectric.buildActivity(ProfilesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        bob.findViewById(R.id.profile_followers).performClick();
        FollowListActivity followers = Robolectric.buildActivity(FollowListActivity.class, shadowOf(bob).getNextStartedActivity()).setup().get();
        // The follow list's fragment sits in android.R.id.content.
        RecyclerView rows = ((FollowListFragment) followers.getSupportFragmentManager().findFragmentById(android.R.id.content)).getRecyclerView();
        StandIn.until(() -> rows(rows).equals("ann -; "));
    }

    @Test
    public void aMembersProfileListsTheirTopicsAndReplies() throws Exception {
        MemberListFragment list = open("ann", "sky-high", Menu.FIRST);
        StandIn.until(() -> names(list).equals("[ann, bob, cid]"));
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProfilesActivity profile = Robolectric.buildActivity(ProfilesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView topics = profile.findViewById(R.id.profile_topic_list);
        StandIn.until(() -> topics.getAdapter() != null);
        // ann started no topic: the list's empty state.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_empty).getVisibility());
        profile.findViewById(R.id.profile_replies_tab).performClick();
        // The replies tab must load exactly one item into the same list.
        StandIn.until(() -> topics.getAdapter().getCount() == 1);
        assertEquals("Best first glider?", topics.getAdapter().getItem(0));
        shadowOf(topics).performItemClick(0);
        assertEquals("com.socialknowledge.airforums://thread/view_topic", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNonModeratorIsAskedToSignInOnEachRefresh() throws Exception {
        MemberListFragment list = open("ann", "sky-high", Menu.FIRST + 1);
        // A non-moderator opening the pending list gets a dialog instead. The refresh must show a
        // new dialog, checked by identity against the first one.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog asked = ShadowDialog.getLatestDialog();
        list.onRefresh();
        StandIn.until(() -> ShadowDialog.getLatestDialog() != asked);
    }

    /** ann blocks bob on his profile, opened from her own Following list: the server holds it, the row goes, his posts fold. */
    @Test
    public void blocksAMemberFromTheirProfile() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{au_id:1001,token:'tk-1001'}"), true);
        MemberListFragment list = open("ann", "sky-high", Menu.FIRST);
        StandIn.until(() -> names(list).equals("[ann, bob, cid]"));
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProfilesActivity ann = Robolectric.buildActivity(ProfilesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertNull(shadowOf(ann).getOptionsMenu().findItem(Menu.FIRST)); // none on her own profile
        ann.findViewById(R.id.profile_following).performClick();
        FollowListActivity following = Robolectric.buildActivity(FollowListActivity.class, shadowOf(ann).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((FollowListFragment) following.getSupportFragmentManager().findFragmentById(android.R.id.content)).getRecyclerView();
        StandIn.until(() -> rows(rows).equals("bob Following; "));
        rows.getChildAt(0).performClick();
        // Taken with its request, so that bob's result can be handed back to the following list
        // below.
        ShadowActivity.IntentForResult opened = shadowOf(following).getNextStartedActivityForResult();
        ProfilesActivity bob = Robolectric.buildActivity(ProfilesActivity.class, new Intent(opened.intent)).setup().get();
        // The first menu item on another user's profile blocks that user. The wait holds until the
        // profile has set a result.
        shadowOf(bob).clickMenuItem(Menu.FIRST);
        StandIn.until(() -> shadowOf(bob).getResultIntent() != null);
        // The blocking user 11 now lists user 12 as ignored.
        assertEquals("[\"12\"]", StandInServer.find(standIn.server.forumById("101"), "users", "id", "11").get("ignored").toString());
        // Delivering bob's result to the following list must remove his row, leaving no rows.
        shadowOf(following).receiveResult(opened.intent, shadowOf(bob).getResultCode(), shadowOf(bob).getResultIntent());
        StandIn.until(() -> rows(rows).isEmpty());
        ListView topics = bob.findViewById(R.id.profile_topic_list);
        StandIn.until(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 1);
        shadowOf(topics).performItemClick(0);
        ThreadActivity thread = Robolectric.buildActivity(ThreadActivity.class, shadowOf(bob).getNextStartedActivity()).setup().get();
        ThreadFragment topic = (ThreadFragment) thread.getSupportFragmentManager().getFragments().get(0);
        // Waits for both posts and at least two drawn rows. Row 1 must show the ignored-user text
        // in place of the post.
        StandIn.until(() -> topic.postById.size() == 2 && topic.recyclerView.getChildCount() > 1);
        TextView ignored = topic.recyclerView.getChildAt(1).findViewById(R.id.ignored_text);
        assertEquals("A post by an ignored user", ignored.getText().toString());
        topic.recyclerView.getChildAt(1).performClick();
        // The folded row at index 1 is still post 301.
        assertEquals("301", ((com.melvodex.postlib.model.PostData) topic.adapter.getItems().get(1)).getPostId());
    }
}
