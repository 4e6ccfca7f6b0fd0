/*
 * Checks that PushSettingsUpdater, run for a signed-in app account, stores the value 0 under
 * "NT_LIKE" in the account's settings on the server. The session is saved before the updater is
 * built.
 */
package app.feed3;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.melvodex.base.network.action.StandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class PushSettingsUpdaterTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void savesAPushSettingOnTheServer() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        new PushSettingsUpdater(Robolectric.buildActivity(AppCompatActivity.class).setup().get()).updateSetting(0, "NT_LIKE");
        // The settings object is read once, before the wait; the condition polls that same object,
        // so the update has to land in it and not in a replacement.
        JsonObject settings = standIn.server.state.getAsJsonObject("account").getAsJsonObject("settings");
        StandIn.until(() -> settings.has("NT_LIKE"));
        assertEquals(0, settings.get("NT_LIKE").getAsInt());
    }
}
