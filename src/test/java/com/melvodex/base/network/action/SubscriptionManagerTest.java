/*
 * Checks that SubscriptionManager subscribes and unsubscribes a subforum, both in local search
 * data and on the server account. The app session is saved first, forum 101 comes from the StandIn
 * rule, and a Sytaria with id 2 is tied to forum id 101. Each change is checked locally at once
 * and then on the server by polling.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;
import org.robolectric.RuntimeEnvironment;

import app.forum.core.SytariaSearch;
import session.UserSession;

@RunWith(HostRunner.class)
public class SubscriptionManagerTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    /**
     * Reads the account's sub_forums as JSON text and returns [] when the key is absent, so a
     * missing list and an empty list compare the same.
     */
    private String subscribed() {
        JsonObject account = standIn.server.state.getAsJsonObject("account");
        return account.has("sub_forums") ? account.get("sub_forums").toString() : "[]";
    }

    @Test
    public void subscribesAndUnsubscribesASubforum() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        MelvodexForum pilots = standIn.forum(101).melvodexForum;
        Sytaria gliders = new Sytaria();
        gliders.setMelvodexForumId("101");
        gliders.setSytariaId("2");
        gliders.setName("Gliders");
        SubscriptionManager manager = new SubscriptionManager(RuntimeEnvironment.getApplication());

        manager.subscribe(gliders, pilots);
        // Checked straight after subscribe with no wait, so the test expects the local record to
        // be written before subscribe returns; the server side is polled below.
        assertTrue(SytariaSearch.isSubscribed(101, "2"));
        StandIn.until(() -> subscribed().contains("101/2"));
        // The server key joins the forum id and the subforum id with a slash, here 101/2, and
        // carries the subforum's name.
        assertEquals("[{\"key\":\"101/2\",\"name\":\"Gliders\"}]", subscribed());

        manager.unsubscribe(gliders, pilots);
        assertFalse(SytariaSearch.isSubscribed(101, "2"));
        StandIn.until(() -> subscribed().equals("[]"));
    }
}
