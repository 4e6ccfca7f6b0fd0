/*
 * On a successful delete request, builds a remove-notification event holding the deleted item and
 * passes it to e0_2.q; only onSuccess is overridden here.
 */
package notification;

import com.syledor.tapatalkpro.bean.NotificationData;
import com.melvodex.base.network.action.AjaxActionHelper;

import kotlinx.coroutines.e0_2;

import app.forum.core.EventMessage;

public final class RemoveNotificationCallback extends AjaxActionHelper.AjaxCallback {

    /**
     * The item given by removeNotification, kept so the success event can name the deleted
     * notification.
     */
    public final NotificationData notificationData;

    public RemoveNotificationCallback(NotificationData notificationData) {
        this.notificationData = notificationData;
    }

    @Override
    public void onSuccess(Object object) {
        EventMessage eventMessage = new EventMessage("com.syledor.tapatalkpro.activity|remove_notificationdata");
        eventMessage.put(notificationData, "notification_data");
        e0_2.q(eventMessage);
    }
}
