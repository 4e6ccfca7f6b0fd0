/*
 * Drives SignInAction's user-name and password sign-in against the StandInServer for forum 101,
 * then checks both the callback it fires and the ForumStatus it leaves behind. The logIn helper
 * gets a status that is not signed in from the StandIn rule and signs in with a fixed user name
 * and the given password. Its callback records one entry into the shared heard list: the user id
 * on success, or the res string on error. Each test then reads heard and the status.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(HostRunner.class)
public class ForumLoginTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Filled in call order by logIn's callback. JUnit builds a new instance for each test method,
     * so the list starts empty in every test.
     */
    private final ArrayList<String> heard = new ArrayList<>();

    private ForumStatus logIn(String password) {
        ForumStatus status = standIn.forum(101);
        // The asserts after logIn read heard and the status straight after this call, with no
        // wait, so the test expects the callback to have run by the time signIn returns.
        new SignInAction(RuntimeEnvironment.getApplication(), status, MelvodexEngine.CallMethod.SNC)
                .signIn("ann", password, true, false, false, false, new SignInAction.SignInCallback() {
                    @Override
                    public void onSuccess(ForumStatus signedIn) {
                        heard.add("signed in as " + signedIn.getUserId());
                    }

                    @Override
                    public void onError(int code, String res, String message) {
                        heard.add(res);
                    }
                }, null);
        return status;
    }

    @Test
    public void logsInWithUserNameAndPassword() {
        ForumStatus status = logIn("sky-high");
        assertEquals("[signed in as 11]", heard.toString());
        assertTrue(status.isLogin());
        assertEquals("ann", status.getUserName());
        // The forum's session cookie is kept for the next calls.
        assertFalse(status.cookies.isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        ForumStatus status = logIn("wrong");
        assertEquals("[Wrong password for ann.]", heard.toString());
        assertFalse(status.isLogin());
    }
}
