package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class PushTokenRegistrarTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void registersThePushToken() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        PushTokenRegistrar.registerToken(RuntimeEnvironment.getApplication(), "push-1");
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").has("push_tokens"));
        assertEquals("push-1", standIn.server.state.getAsJsonObject("account").getAsJsonArray("push_tokens")
                .get(0).getAsJsonObject().get("push_token").getAsString());
    }
}
