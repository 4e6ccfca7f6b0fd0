/*
 * Walks from an app-account session to a forum logout, and checks both the server's account record
 * and the local forum object. The session is saved first so the launcher activity can sync forum
 * 101 into ForumManager. That managed MelvodexForum is put into the status before signing in, so
 * the logout clears the same object the app holds. The logout runs on Schedulers.io, and the test
 * then polls the server until the forum link is gone.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import forums.ForumManager;
import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;
import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class LogoutActionTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    /** Air Pilots as the launcher's sync gives it (no app group), logged in with its password, then logged out. */
    @Test
    public void loggingOutRemovesTheForumAccount() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        // Opening the launcher is what brings forum 101 into ForumManager here. until polls for it
        // while running the main-thread work posted meanwhile.
        Robolectric.buildActivity(AccountEntryActivity.class).setup();
        StandIn.until(() -> ForumManager.Holder.INSTANCE.getForum(101) != null);
        ForumStatus status = standIn.forum(101);
        // Using ForumManager's record instead of the one forum(101) built means the final
        // getUserName check sees what the logout changed on the record the app holds.
        status.melvodexForum = ForumManager.Holder.INSTANCE.getForum(101);
        new SignInAction(RuntimeEnvironment.getApplication(), status, MelvodexEngine.CallMethod.SNC)
                .signIn("ann", "sky-high", true, false, false, false, new NoOpSignInListener(), null);
        Observable<Object> logout = Observable.create(new LogoutAction(new ForumAction(RuntimeEnvironment.getApplication(), status), true),
                Emitter.BackpressureMode.BUFFER);
        // subscribeOn moves the logout off the test thread, while await keeps idling the main
        // looper until the TRUE item arrives.
        assertEquals(Boolean.TRUE, StandIn.await(logout.subscribeOn(Schedulers.io())));
        // The app account no longer links the forum account.
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").getAsJsonArray("forum_accounts").size() == 1);
        assertEquals("", status.melvodexForum.getUserName());
    }
}
