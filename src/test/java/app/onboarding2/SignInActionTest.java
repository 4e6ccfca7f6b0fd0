/*
 * Drives the onboarding sign-in flow against the server held by the StandIn rule. signInPage walks
 * from a first launcher start through onboarding to the sign-in activity, and signIn fills and
 * sends that page's form. Results arrive later than the click, so each test polls with
 * StandIn.until until the expected started activity, toast or server state appears. Only then does
 * it read the session token or the server's reset-mail count.
 */
package app.onboarding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObForgetPasswordActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class SignInActionTest {
    /**
     * A fresh rule for each test; its server field holds the JSON state that the
     * forgotten-password test reads back.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // Runs after every test, so whatever the activities opened in the DAO core is not carried
        // into the next test.
        TkForumDaoCore.close();
    }

    /** The sign-in page, opened from the sign-in button of the onboarding that a first start of the launcher opens. */
    static ObJoinActivity signInPage() {
        AccountEntryActivity launcher = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        shadowOf(launcher).getNextStartedActivity(); // the consent manager, over onboarding
        // Only the second started intent, the onboarding entry, is built; the first one is drained
        // above and never built.
        ObEntryActivity entry = Robolectric.buildActivity(ObEntryActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The click only records an intent on the entry activity's shadow, so the join activity is
        // built from that intent by hand.
        entry.findViewById(R.id.ob_entry_sign_in).performClick();
        return Robolectric.buildActivity(ObJoinActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
    }

    /** The sign-in page with the form sent. */
    static ObJoinActivity signIn(String name, String password) {
        ObJoinActivity join = signInPage();
        // The cast relies on the join activity's fragment field holding the sign-in form once
        // setup has run.
        SignInAction page = (SignInAction) join.fragment;
        page.usernameField.setText(name);
        page.passwordField.setText(password);
        page.signInButton.performClick();
        return join;
    }

    @Test
    public void signsInWithTheEmail() throws Exception {
        ObJoinActivity join = signIn("ann@example.com", "sky-high");
        // Other activities may be started before the launcher, so each poll drains one started
        // intent. The OR keeps the flag true once the launcher has been seen; a later, different
        // intent cannot reset it.
        boolean[] home = new boolean[1];
        StandIn.until(() -> {
            Intent next = shadowOf(join).getNextStartedActivity();
            home[0] |= next != null && next.getComponent().getClassName().equals(AccountEntryActivity.class.getName());
            return home[0];
        });
        // The session keeps the token the server gave this account at sign-in.
        assertEquals("tk-1001", UserSession.getInstance().getToken());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        signIn("ann", "sky-low");
        // There is no assertion beyond the poll: the test passes once the latest toast carries the
        // server's refusal text.
        StandIn.until(() -> "Incorrect username or password.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aForgottenPasswordIsMailedToAKnownEmailOnly() throws Exception {
        ObJoinActivity join = signInPage();
        ((SignInAction) join.fragment).usernameField.setText("nobody@example.com");
        // The first send on the forgotten-password screen is made without typing there, and its
        // refusal expects this unknown address to have been carried over.
        join.findViewById(R.id.ob_signin_forget_password).performClick();
        ObForgetPasswordActivity forget = Robolectric.buildActivity(ObForgetPasswordActivity.class, shadowOf(join).getNextStartedActivity()).setup().get();
        forget.findViewById(R.id.ob_forget_send).performClick();
        StandIn.until(() -> "No account uses this email or username.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) forget.findViewById(R.id.ob_forget_account)).setText("ann@example.com");
        forget.findViewById(R.id.ob_forget_send).performClick();
        StandIn.until(() -> forget.getString(R.string.ob_forget_password_sent).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one reset mail is counted, so the refused first send must not have added one.
        assertEquals(1, standIn.server.state.getAsJsonObject("account").get("reset_mails").getAsInt());
        // A successful send closes the screen.
        assertTrue(forget.isFinishing());
    }
}
