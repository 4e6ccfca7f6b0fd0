/*
 * After an ajax request succeeds, posts an update_notificationdata EventMessage that carries the
 * stored NotificationData under "notification_data"; the reply data itself is ignored.
 */
package app.feed3;

import com.syledor.tapatalkpro.bean.NotificationData;
import com.melvodex.base.network.action.AjaxActionHelper.AjaxCallback;

import app.forum.core.EventMessage;

public final class NotificationUpdateAction extends AjaxCallback {
    /**
     * Captured at construction and sent unchanged with the event.
     */
    public final NotificationData notificationData;

    public NotificationUpdateAction(NotificationData notificationData) {
        this.notificationData = notificationData;
    }

    @Override
    public void onSuccess(Object data) {
        EventMessage msg = new EventMessage("com.syledor.tapatalkpro.activity|update_notificationdata");
        msg.put(notificationData, "notification_data");
        kotlinx.coroutines.e0_2.q(msg);
    }
}
