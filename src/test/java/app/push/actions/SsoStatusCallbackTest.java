/*
 * Hands a message-type push payload to SsoStatusCallback and checks the result through
 * Robolectric's notification manager shadow. Exactly one notification must be posted, titled from
 * the payload, and its content intent must open PMContentActivity for that message id. The payload
 * is a plain string map of type, fid, id and title. Handling finishes later, so the test polls the
 * notification count before reading anything.
 */
package app.push.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;

import start.HostRunner;

@RunWith(HostRunner.class)
public class SsoStatusCallbackTest {
    @After
    public void closeDatabase() {
        // Closes the DAO core after the test, so anything push handling opened does not leak into
        // later tests.
        TkForumDaoCore.close();
    }

    @Test
    public void showsAMessagePushThatOpensTheMessage() throws Exception {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "pm");
        data.put("fid", "101");
        data.put("id", "601");
        data.put("title", "Hangar space");
        // As Firebase's service hands a push on.
        new SsoStatusCallback(RuntimeEnvironment.getApplication()).handle(data);
        ShadowNotificationManager manager = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // The wait is for exactly one notification; a second one would mean the push was posted
        // twice.
        StandIn.until(() -> manager.size() == 1);
        Notification notification = manager.getAllNotifications().get(0);
        assertEquals("Hangar space", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent that the pending intent wraps, so its component and its
        // serialized PrivateMessage extra can be checked without sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PMContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("601", ((PrivateMessage) open.getSerializableExtra("pm")).getMsgid());
    }
}
