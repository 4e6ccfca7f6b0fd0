/*
 * Opens FollowListActivity the way the profile screen does, for one app account's followers, and
 * reads the usernames that the FollowListFragment adapter shows once the expected number is
 * listed. openFollowers signs account 1001 in and keeps the activity controller, so a test can
 * recreate the activity and read the list again through listed. A third test passes in a block
 * event and checks the counts handed back when the screen closes. The DAO database is closed after
 * each test.
 */
package app.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.directory.follow.FollowListActivity;
import com.syledor.tapatalkpro.directory.follow.FollowListType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.forum.core.EventMessage;
import kotlinx.coroutines.e0_2;
import model.ListItem;
import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class FollowListFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    /**
     * Set by openFollowers and used again by listed, so listed only works after openFollowers has
     * run; recreate swaps in a new activity behind this same controller.
     */
    private ActivityController<FollowListActivity> controller;
    /**
     * Refreshed on every listed call, so after a rotation it points to the new activity and not to
     * the destroyed one.
     */
    private FollowListActivity activity;

    /** The followers' names of app account auid, once listed, as ann sees them. */
    private ArrayList<String> openFollowers(int auid, int count) throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"email\":\"ann@example.com\"}"), true);
        // As the profile screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowListActivity.class)
                .putExtra("follow_list_type", FollowListType.AUID_PROFILE_FOLLOWERS).putExtra("follow_list_auid", auid);
        controller = Robolectric.buildActivity(FollowListActivity.class, intent).setup();
        return listed(count);
    }

    private ArrayList<String> listed(int count) throws Exception {
        activity = controller.get();
        // The fragment is looked up in the current activity's content container, so after recreate
        // it is the restored fragment.
        FollowListFragment list = (FollowListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ArrayList<String> names = new ArrayList<>();
        StandIn.until(() -> {
            // Names are rebuilt from scratch on every poll; without clearing, the names from
            // earlier passes would pile up and the count would overshoot.
            names.clear();
            for (Object item : list.getAdapter().getItems()) {
                // Adapter items can be ListItem wrappers or bare objects; anything that is not a
                // UserBean after unwrapping is skipped.
                Object user = item instanceof ListItem ? ((ListItem<?>) item).data : item;
                if (user instanceof UserBean) names.add(((UserBean) user).getTapaUsername());
            }
            // The wait needs the exact count, so a list that holds more names than expected never
            // ends it.
            return names.size() == count;
        });
        return names;
    }

    @Test
    public void listsTheAccountsFollowers() throws Exception {
        assertEquals("[bob, eve]", openFollowers(1001, 2).toString());
    }

    @Test
    public void anotherAccountsFollowersStayListedAfterARotation() throws Exception {
        assertEquals("[eve]", openFollowers(1002, 1).toString());
        // recreate destroys the activity and builds it again, as a rotation does; the followers of
        // account 1002 must still be listed afterwards without opening again.
        controller.recreate();
        assertEquals("[eve]", listed(1).toString());
    }

    @Test
    public void aBlockedFollowerLowersTheFollowerCount() throws Exception {
        openFollowers(1001, 2);
        EventMessage blocked = new EventMessage("com.syledor.tapatalkpro.activity|block_melvodex_user");
        // The blocked user's id, 1002, goes under the "ttid" key of the event that is passed to
        // e0_2.q.
        blocked.put(1002, "ttid");
        e0_2.q(blocked);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent result = shadowOf(activity).getResultIntent();
        // Navigating up finishes the activity with a result intent: a follower count of -1 records
        // one follower fewer, and the follow count of 0 shows it is unchanged.
        assertEquals(-1, result.getIntExtra("tag_follower_count", 0));
        assertEquals(0, result.getIntExtra("tag_follow_count", 0));
    }
}
