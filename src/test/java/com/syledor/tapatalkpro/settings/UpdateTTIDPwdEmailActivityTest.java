/*
 * Drives the settings page for changing the password or email end to end. A test opens the account
 * settings screen, taps a row, builds UpdateTTIDPwdEmailActivity from the intent that tap started,
 * fills the fields and presses save. It then waits until the StandIn rule's server state or a
 * toast shows the outcome. The password helper is shared by three tests, and the Facebook token
 * that one test sets is cleared after every test.
 */
package com.syledor.tapatalkpro.settings;

import static org.robolectric.Shadows.shadowOf;

import com.facebook.AccessToken;
import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.base.network.action.StandIn;
import com.melvodex.iap.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.signin.SignInHelper;
import kotlin.reflect.q_2;
import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class UpdateTTIDPwdEmailActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Returns right after save is pressed, so callers must still wait for the outcome; the new and
     * confirm fields always match, so only the old password varies between tests.
     */
    private static UpdateTTIDPwdEmailActivity password(String old) throws Exception {
        MelvodexAccountSettingsActivity settings = MelvodexAccountSettingsActivityTest.open();
        MelvodexAccountSettingsActivityTest.row(settings, "password");
        UpdateTTIDPwdEmailActivity page = Robolectric.buildActivity(UpdateTTIDPwdEmailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        page.oldPasswordEdit.setText(old);
        page.newPasswordEdit.setText("cloud-nine");
        page.confirmPasswordEdit.setText("cloud-nine");
        page.saveButton.performClick();
        return page;
    }

    @Test
    public void changesThePasswordGivenTheOldOne() throws Exception {
        password("sky-high");
        // Waits for the key first, so the comparison below does not read a missing field.
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").has("password_md5"));
        // The stored value must equal q_2.t of the new password, not the plain text.
        org.junit.Assert.assertEquals(q_2.t("cloud-nine"), standIn.server.state.getAsJsonObject("account").get("password_md5").getAsString());
    }

    @After
    public void signOutOfFacebook() {
        // The current token is static, so without this reset it would carry over into the next
        // test.
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void aFacebookAccountChangesThePasswordWithItsToken() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-ann"));
        new SignInHelper(RuntimeEnvironment.getApplication()).oauthSignIn("fb-ann", null, TIDSignActionType.FACEBOOK_CONNECT, null, null, false, (ok, result) -> {});
        StandIn.until(() -> UserSession.getInstance().isLoggedIn());
        // The page is opened only once sign-in is done, and saving with an empty old password
        // still has to reach the server.
        org.junit.Assert.assertEquals(1, password("").viewType);
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").has("password_md5"));
    }

    @Test
    public void showsAWrongOldPassword() throws Exception {
        // This old password differs from the one the first test succeeds with, so saving must end
        // in the old-password error toast.
        UpdateTTIDPwdEmailActivity page = password("sky-low");
        StandIn.until(() -> page.getString(R.string.old_password_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changesTheEmail() throws Exception {
        MelvodexAccountSettingsActivity settings = MelvodexAccountSettingsActivityTest.open();
        // The email row gives a list, and clicking its first item starts the email page.
        MelvodexAccountSettingsActivityTest.row(settings, "email").getListView().performItemClick(null, 0, 0);
        UpdateTTIDPwdEmailActivity page = Robolectric.buildActivity(UpdateTTIDPwdEmailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        page.emailEdit.setText("ann@example.org");
        page.saveButton.performClick();
        StandIn.until(() -> "ann@example.org".equals(standIn.server.state.getAsJsonObject("account").get("email").getAsString()));
    }
}
