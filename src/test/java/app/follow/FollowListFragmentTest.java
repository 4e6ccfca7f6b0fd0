package app.follow;

import static org.junit.Assert.assertEquals;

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

import java.util.ArrayList;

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

    @Test
    public void listsTheAccountsFollowers() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"email\":\"ann@example.com\"}"), true);
        // As the profile screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowListActivity.class)
                .putExtra("follow_list_type", FollowListType.AUID_PROFILE_FOLLOWERS).putExtra("follow_list_auid", 1001);
        FollowListActivity activity = Robolectric.buildActivity(FollowListActivity.class, intent).setup().get();
        FollowListFragment list = (FollowListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ArrayList<String> names = new ArrayList<>();
        StandIn.until(() -> {
            names.clear();
            for (Object item : list.getAdapter().getItems()) {
                Object user = item instanceof ListItem ? ((ListItem<?>) item).data : item;
                if (user instanceof UserBean) names.add(((UserBean) user).getTapaUsername());
            }
            return names.size() == 2;
        });
        assertEquals("[bob, eve]", names.toString());
    }
}
