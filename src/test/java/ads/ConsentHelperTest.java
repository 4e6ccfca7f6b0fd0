/*
 * Checks that the privacy choice stored on the server's account reaches the AppLovin and Google
 * consent settings once the launcher syncs. The StandIn rule supplies the server state, which the
 * test edits before signing in and starting AccountEntryActivity.
 */
package ads;

import static org.junit.Assert.assertEquals;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;

import session.UserSession;

@RunWith(HostRunner.class)
public class ConsentHelperTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    /** The privacy choice saved on the account (gdpr 1) reaches the ad SDKs at the launcher's sync. */
    @Test
    public void theAdSdksFollowTheSavedPrivacyChoice() throws Exception {
        // Set before the launcher is built, so the first sync already carries gdpr 1.
        standIn.server.state.getAsJsonObject("account").addProperty("gdpr", 1);
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        Robolectric.buildActivity(AccountEntryActivity.class).setup();
        // The Google consent status is read only after AppLovin's userConsent has turned TRUE, so
        // both are checked after the same sync.
        StandIn.until(() -> Boolean.TRUE.equals(AppLovinPrivacySettings.userConsent));
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.c(null).status);
    }
}
