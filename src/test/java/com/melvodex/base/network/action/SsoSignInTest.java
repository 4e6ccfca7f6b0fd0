/*
 * Checks the sign-in path that relies on the app account's saved session instead of a forum
 * password. The session holds au_id, token and an email. The forum's SSO type is set to 1, and
 * signInStored is called with an empty string and null values where other calls pass credentials.
 * The callback records the user name on success, or res on error, into heard.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvodex.base.forum.ForumStatus;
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
public class SsoSignInTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void signsInToTheForumWithTheAppAccountsToken() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"email\":\"Ann@example.com\"}"), true);
        ForumStatus status = standIn.forum(101);
        // Set before the sign-in call, on the same forum object that status carries.
        status.melvodexForum.setForumSsoType(1);
        ArrayList<String> heard = new ArrayList<>();
        new SignInAction(RuntimeEnvironment.getApplication(), status, MelvodexEngine.CallMethod.SNC)
                .signInStored("", null, null, true, false, false, null, false, new SignInAction.SignInCallback() {
                    @Override
                    public void onSuccess(ForumStatus signedIn) {
                        heard.add("signed in as " + signedIn.getUserName());
                    }

                    @Override
                    public void onError(int code, String res, String message) {
                        heard.add(res);
                    }
                }, null);
        // heard is read with no wait after the call, so the test expects the callback to have
        // fired before signInStored returned.
        assertEquals("[signed in as ann]", heard.toString());
        assertTrue(status.isLogin());
    }
}
