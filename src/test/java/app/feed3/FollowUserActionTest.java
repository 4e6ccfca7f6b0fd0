/*
 * Checks that FollowUserAction sends a comma-separated list of app account ids to the server for a
 * signed-in account, and that its completion callback runs. The session is saved before the action
 * is built, and the DAO database is closed after each test so the next one starts fresh.
 */
package app.feed3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import session.UserSession;

@RunWith(HostRunner.class)
public class FollowUserActionTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void followsUsersOnTheServer() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean followed = new AtomicBoolean();
        new FollowUserAction(activity).followUsers2("2002,2003", () -> followed.set(true));
        // Polls at most 500 times with a 10 ms sleep, about five seconds, idling the main looper
        // on each turn so that work queued on the main thread, including the callback, gets to
        // run.
        for (int i = 0; i < 500 && !followed.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, followed.get());
        // The ids "2002,2003" must arrive as two separate entries, in the order given, each id
        // held as a string.
        assertEquals("[{\"au_id\":\"2002\"},{\"au_id\":\"2003\"}]",
                standIn.server.state.getAsJsonObject("account").get("following").toString());
    }
}
