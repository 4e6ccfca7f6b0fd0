package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;

import com.melvodex.base.forum.ForumStatus;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;
import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class LogoutActionTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void loggingOutRemovesTheForumAccount() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        ForumStatus status = standIn.signedIn(101, "ann", "sky-high");
        Observable<Object> logout = Observable.create(new LogoutAction(new ForumAction(RuntimeEnvironment.getApplication(), status), true),
                Emitter.BackpressureMode.BUFFER);
        assertEquals(Boolean.TRUE, StandIn.await(logout.subscribeOn(Schedulers.io())));
        // The app account no longer links the forum account.
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").getAsJsonArray("forum_accounts").size() == 1);
        assertEquals("", status.melvodexForum.getUserName());
    }
}
