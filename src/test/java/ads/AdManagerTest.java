package ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melvodex.base.cache.dao.TkForumDaoCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;

import session.UserSession;

@RunWith(HostRunner.class)
public class AdManagerTest {
    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void aGuestGetsTheFeedSlotAVipNone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(3, new AdManager(activity, null, "feed").createSlot("feed").adType);
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"vip\":1}"), true);
        assertEquals(1, new AdManager(activity, null, "feed").createSlot("feed").adType);
    }
}
