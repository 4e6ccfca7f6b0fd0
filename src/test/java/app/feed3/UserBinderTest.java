package app.feed3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import session.UserSession;
import start.HostRunner;
import standin.StandInServer;

@RunWith(HostRunner.class)
public class UserBinderTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void bindsTheForumUserToTheAccount() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        ForumStatus status = standIn.signedIn(101, "ann", "sky-high");
        assertEquals(true, StandIn.await(new UserBinder(Robolectric.buildActivity(Activity.class).setup().get()).bindUser(status)));
        assertEquals(1001, StandInServer.find(standIn.server.forumById("101"), "users", "id", "11").get("au_id").getAsInt());
    }
}
