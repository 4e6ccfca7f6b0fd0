/*
 * Adds a forum account for forum 101 through AddAccountAction, with an app session already saved,
 * then polls until the forum's token is kept in the dynamic-token preferences. The server's
 * account state must list the new forum account after the one it already had. The kept value must
 * end with the token the server made for forum 101.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;
import org.robolectric.RuntimeEnvironment;

import session.UserSession;

@RunWith(HostRunner.class)
public class AddAccountActionTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void addsTheForumAccountAndKeepsItsToken() throws Exception {
        // An app session is saved first, because the test expects the new account to be added to
        // this one.
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        SharedPreferences tokens = RuntimeEnvironment.getApplication().getSharedPreferences("com.syledor.tapatalkpro.dynamictoken", 0);
        new AddAccountAction(RuntimeEnvironment.getApplication()).addAccountWithStatus("101", "11", "ann", "", "");
        // The action's work completes later, so the test waits for the preference key before
        // asserting.
        StandIn.until(() -> tokens.contains("101"));
        assertEquals("[{\"fid\":\"103\",\"uid\":\"31\",\"username\":\"ann\"},{\"fid\":\"101\",\"uid\":\"11\",\"username\":\"ann\"}]",
                standIn.server.state.getAsJsonObject("account").get("forum_accounts").toString());
        // The token the server made for the account is kept as "<time>,<token>".
        assertTrue(tokens.getString("101", "").endsWith("," + standIn.server.forumById("101").get("dynamic_token").getAsString()));
    }
}
