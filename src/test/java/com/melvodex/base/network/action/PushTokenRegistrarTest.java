/*
 * Checks that starting the launcher with a saved app-account session sends a push token to the
 * server. The user info is saved before the activity is built so that it starts signed in. The
 * test then polls the server's account state until a push_tokens array exists, and checks the
 * first entry.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.assertTrue;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class PushTokenRegistrarTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void aSignedInStartRegistersTheDevicesPushToken() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        Robolectric.buildActivity(AccountEntryActivity.class).setup();
        // The wait is for the key to exist at all; the assert below then reads entry 0, so at
        // least one token must be in the array.
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").has("push_tokens"));
        // Only the prefix is checked, because the rest of the token is not fixed by this test.
        assertTrue(standIn.server.state.getAsJsonObject("account").getAsJsonArray("push_tokens")
                .get(0).getAsJsonObject().get("push_token").getAsString().startsWith("device-"));
    }
}
