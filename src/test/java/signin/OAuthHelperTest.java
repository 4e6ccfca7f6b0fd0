/*
 * Checks the social sign-in buttons of the onboarding login.
 * ObInterestActivityTest.forumsOfAviation gives the interest screen, and its next button shows
 * OnboardingLoginFragment in ob_interest_login_container. With no Google account the Google button
 * only shows a toast. With a Facebook access token set, the Facebook button signs the app in with
 * token tk-1001 and starts AccountEntryActivity.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.AccessToken;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import app.onboarding2.OnboardingLoginFragment;
import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class OAuthHelperTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The current Facebook access token is process-wide, so it is cleared here to keep it from
     * carrying into another test.
     */
    @After
    public void tearDown() {
        AccessToken.setCurrentAccessToken(null);
        TkForumDaoCore.close();
    }

    @Test
    public void theSetFacebookAccountIsConnectedOnTheServer() throws Exception {
        ObInterestActivity ob = ObInterestActivityTest.forumsOfAviation();
        ob.nextView.performClick();
        OnboardingLoginFragment login = (OnboardingLoginFragment) ob.getSupportFragmentManager().findFragmentById(R.id.ob_interest_login_container);
        // No Google account is signed in on the device: nothing is sent.
        login.googleLayout.performClick();
        assertEquals(ob.getString(R.string.ob_oauth_no_account), ShadowToast.getTextOfLatestToast());
        AccessToken.setCurrentAccessToken(new AccessToken("fb-ann"));
        login.facebookLayout.performClick();
        // The sign-in finishes asynchronously, so the test polls UserSession before checking the
        // token.
        StandIn.until(() -> UserSession.getInstance().isLoggedIn());
        assertEquals("tk-1001", UserSession.getInstance().getToken());
        assertEquals(AccountEntryActivity.class.getName(), shadowOf(ob).getNextStartedActivity().getComponent().getClassName());
    }
}
