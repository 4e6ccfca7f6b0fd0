/*
 * Checks that MarkTopicReadTask marks topic "202" read on forum 101 for an account signed in
 * through the StandIn rule. The test waits for the confirmation toast and then reads the forum
 * user's read list on the server.
 */
package app.feed3;

import android.app.Activity;

import com.melvodex.base.network.action.StandIn;
import com.melvodex.iap.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import start.HostRunner;
import standin.StandInServer;

@RunWith(HostRunner.class)
public class MarkTopicReadTaskTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void marksTheTopicReadOnTheForum() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MarkTopicReadTask(activity, standIn.signedIn(101, "ann", "sky-high")).markTopicRead("202", true);
        // The toast text is compared with the app's own string resource, so the wait ends only
        // when this task's message was the latest toast shown.
        StandIn.until(() -> activity.getString(R.string.mark_read_topic_message).equals(ShadowToast.getTextOfLatestToast()));
        // The forum user with id "11" is the signed-in account; its read list must hold exactly
        // the one topic id.
        org.junit.Assert.assertEquals("[\"202\"]", StandInServer.find(standIn.server.forumById("101"), "users", "id", "11").get("read").toString());
    }
}
