/*
 * Checks that TagUnsubscriber removes a tag from the signed-in account's tag list on the server,
 * leaving only "gliding".
 */
package app.feed3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.melvodex.base.network.action.StandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class TagUnsubscriberTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void unsubscribesTheAccountFromATag() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        // The tag is passed with surrounding spaces; the list can only shrink to one if the padded
        // name still matches the stored tag.
        new TagUnsubscriber(Robolectric.buildActivity(Activity.class).setup().get()).unsubscribe(" weather ");
        JsonArray tags = standIn.server.state.getAsJsonObject("account").getAsJsonArray("tags");
        // The array is read once and the wait polls that same instance, so the removal has to
        // happen in place.
        StandIn.until(() -> tags.size() == 1);
        assertEquals("gliding", tags.get(0).getAsString());
    }
}
