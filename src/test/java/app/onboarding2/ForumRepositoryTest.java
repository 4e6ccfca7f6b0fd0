/*
 * Signs up a new app account from the sign-up page, which is reached through the sign-in page's
 * link, and checks what the server stores. A successful sign-up adds the user with the password
 * processed by q_2.t, leaves a session that is signed in and not silent, and starts the app's
 * post-sign-in path. A taken email is refused with a toast and adds no user. The DAO database is
 * closed after each test.
 */
package app.onboarding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivityTest;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import kotlin.reflect.q_2;
import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class ForumRepositoryTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    /** The sign-up page, opened from the sign-in page's link, with the form sent. */
    public static ObJoinActivity signUp(String username, String email, String password) {
        // Empty credentials only open the sign-in page; the sign-up form is reached from its link.
        ObJoinActivity join = SignInActionTest.signIn("", "");
        join.findViewById(R.id.ob_signin_sign_up).performClick();
        // Idling the main looper lets the page change to the sign-up fragment before it is read
        // from join.fragment.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ForumRepository page = (ForumRepository) join.fragment;
        page.usernameInput.setText(username);
        page.emailInput.setText(email);
        page.passwordInput.setText(password);
        join.findViewById(R.id.ob_signup_btn).performClick();
        return join;
    }

    @Test
    public void signsUpWithTheTypedPasswordAndStaysSignedIn() throws Exception {
        ObJoinActivity join = signUp("cat", "cat@example.com", "meow");
        // The server's user list must hold the new username before its stored password is read.
        StandIn.until(() -> StandInServer.find(standIn.server.state, "app_users", "username", "cat") != null);
        JsonObject added = StandInServer.find(standIn.server.state, "app_users", "username", "cat");
        // The stored password_md5 must equal the value q_2.t gives for the typed password "meow".
        assertEquals(q_2.t("meow"), added.get("password_md5").getAsString());
        StandIn.until(() -> UserSession.getInstance().isLoggedIn());
        // The session must be a full sign-in, not a silent one.
        assertFalse(UserSession.getInstance().isSilent());
        AccountEntryActivityTest.syncedAfterSignIn(shadowOf(join).getNextStartedActivity());
    }

    @Test
    public void aTakenEmailIsRefused() throws Exception {
        signUp("cat", "Ann@example.com", "meow");
        StandIn.until(() -> "This email address is already in use.".equals(ShadowToast.getTextOfLatestToast()));
        // The user list keeps only its single seeded entry, so the refused sign-up added nothing.
        assertEquals(1, standIn.server.state.getAsJsonArray("app_users").size());
    }
}
