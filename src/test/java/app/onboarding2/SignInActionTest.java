package app.onboarding2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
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
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    /** The sign-in page, opened from the onboarding entry's sign-in button, with the form sent. */
    static ObJoinActivity signIn(String name, String password) {
        ObEntryActivity entry = Robolectric.buildActivity(ObEntryActivity.class).setup().get();
        entry.findViewById(R.id.ob_entry_sign_in).performClick();
        ObJoinActivity join = Robolectric.buildActivity(ObJoinActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        SignInAction page = (SignInAction) join.fragment;
        page.usernameField.setText(name);
        page.passwordField.setText(password);
        page.signInButton.performClick();
        return join;
    }

    @Test
    public void signsInWithTheEmail() throws Exception {
        ObJoinActivity join = signIn("ann@example.com", "sky-high");
        boolean[] home = new boolean[1];
        StandIn.until(() -> {
            Intent next = shadowOf(join).getNextStartedActivity();
            home[0] |= next != null && next.getComponent().getClassName().equals(AccountEntryActivity.class.getName());
            return home[0];
        });
        assertEquals("tk-1001", UserSession.getInstance().getToken());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        signIn("ann", "sky-low");
        StandIn.until(() -> "Incorrect username or password.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
