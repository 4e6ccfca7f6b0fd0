/*
 * Checks that PushSettingsManager writes one push setting for forum user "11" to the server and
 * then fetches the full set into a SharedPreferences cache. The update must be on the server
 * before the fetch starts, so the test waits between the two calls.
 */
package app.feed3;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.SharedPreferences;

import com.melvodex.base.network.action.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import forums.ForumManager;
import start.HostRunner;

@RunWith(HostRunner.class)
public class PushSettingsManagerTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void savesASettingAndKeepsEveryOneRead() throws Exception {
        // The forum has to be saved in ForumManager before the manager is built and used, so that
        // forum 101 can be found from the user id.
        ForumManager.Holder.INSTANCE.saveForum(standIn.forum(101).melvodexForum);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushSettingsManager settings = new PushSettingsManager(activity);
        settings.updatePushSetting(0, "11", "thank");
        StandIn.until(() -> standIn.server.state.getAsJsonObject("byo_push_settings").getAsJsonObject("11").has("thank"));
        settings.fetchPushSettings("11");
        SharedPreferences cache = activity.getSharedPreferences("pushsetting_remote_cache", 0);
        // Cached keys are the forum id followed by "pushsetting_" and the setting name, so "like"
        // for forum 101 becomes "101pushsetting_like".
        StandIn.until(() -> cache.contains("101pushsetting_like"));
        // The default is true, and the test waits for the key to exist first, so a false result
        // must come from the fetched value and cannot be a missing key.
        assertFalse(cache.getBoolean("101pushsetting_like", true));
    }
}
