/*
 * Asks DynamicTokenAction for forum 101's token and records each callback in heard: the token,
 * tagged " (kept)" when it came from the stored copy, or else the error text. One test expects a
 * fresh fetch followed by an answer from the stored copy. The other clears the session and expects
 * the server's refusal, with no token made.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melvodex.base.network.engine.MelvodexEngine;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import session.UserSession;

@RunWith(HostRunner.class)
public class DynamicTokenActionTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Callbacks are collected in order, and the assertions compare the list's string form.
     */
    private final ArrayList<String> heard = new ArrayList<>();

    private void fetch(boolean forceNew) {
        new DynamicTokenAction(RuntimeEnvironment.getApplication(), MelvodexEngine.CallMethod.SNC)
                .fetchDynamicToken(101, forceNew, (token, error, success, fromCache) ->
                        heard.add(success ? token + (fromCache ? " (kept)" : "") : error));
    }

    @Test
    public void getsTheForumsSsoTokenAndKeepsIt() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        // heard is read without waiting, so the callbacks are expected to have run by the time
        // fetch returns.
        fetch(true);
        String token = standIn.server.forumById("101").get("dynamic_token").getAsString();
        // The second call is answered from the kept token, without asking the server again.
        fetch(false);
        assertEquals("[" + token + ", " + token + " (kept)]", heard.toString());
    }

    @Test
    public void withoutTheAppAccountTheServersRefusalIsTold() {
        // Clearing the session's preferences removes the app account before fetching.
        UserSession.getInstance().preferences.edit().clear().commit();
        fetch(true);
        assertEquals("[dynamic_token failed (4401): Please sign in first.]", heard.toString());
        // The refusal leaves forum 101 with no dynamic_token on the server.
        assertFalse(standIn.server.forumById("101").has("dynamic_token"));
    }
}
