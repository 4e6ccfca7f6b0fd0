/*
 * Starts the launcher, AccountEntryActivity, for a saved app account session and checks what its
 * account sync stores. With a valid token, settings, birthday, registration time and username land
 * in the default preferences and the session. With a token the server rejects, the launcher starts
 * the sign-in page marked as coming from a login failure. The DAO database is closed after each
 * test.
 */
package app.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class UserInfoCallbackTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void theLauncherSyncsTheAccountsSettingsAndProfile() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        Robolectric.buildActivity(AccountEntryActivity.class).setup();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The registration time is the value the test waits on before it reads the other synced
        // values.
        StandIn.until(() -> prefs.contains("melvodex_register"));
        // Reading with a default of true makes false a real stored value and not a missing one.
        assertEquals(false, prefs.getBoolean("NT_PM", true));
        assertEquals("1990-04-12", prefs.getString("melvodex_birthday", ""));
        // "created": "2020-01-05 12:30:00", a 24-hour time.
        Calendar created = Calendar.getInstance();
        // The stored value is in seconds, so it is multiplied by 1000 for Calendar. An hour of 12
        // shows the time was read on a 24-hour clock; read as a 12-hour clock, it would become
        // hour 0.
        created.setTimeInMillis(prefs.getLong("melvodex_register", 0) * 1000);
        assertEquals(12, created.get(Calendar.HOUR_OF_DAY));
        assertEquals("ann", UserSession.getInstance().getUsername());
    }

    @Test
    public void anExpiredTokenSendsTheUserToSignIn() throws Exception {
        // Same account as the first test, but with a token the server does not accept.
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-old\"}"), true);
        AccountEntryActivity activity = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        // A one-element array lets the lambda keep a flag across polls.
        boolean[] asked = new boolean[1];
        StandIn.until(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns, so the flag is combined with
            // |= to stay true once the sign-in intent has been seen, even if later polls find
            // nothing.
            asked[0] |= next != null && next.getComponent().getClassName().equals(ObJoinActivity.class.getName())
                    && "data_from_login_failure".equals(next.getStringExtra("key_data_from"));
            return asked[0];
        });
    }
}
