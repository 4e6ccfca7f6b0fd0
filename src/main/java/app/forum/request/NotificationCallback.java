/*
 * Parses a notification reply and, when the owning helper has an update listener, refreshes that
 * listener's ForumNotificationFragment with the result. A reply that throws while parsing, or
 * yields null, is replaced by an empty Notification, so the fragment is still updated.
 */
package app.forum.request;

import com.syledor.tapatalkpro.bean.Notification;
import com.melvodex.base.network.action.AjaxActionHelper;

import org.json.JSONObject;

import app.forum.notification.ForumNotificationFragment;

public final class NotificationCallback extends AjaxActionHelper.AjaxCallback {
    public final ForumInitiateHelper owner;

    public NotificationCallback(ForumInitiateHelper owner, String logTag) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        Notification notification;

        try {
            notification = androidx.navigation.fragment.d_2.P(((JSONObject) response).optJSONObject("data"));
            if (notification == null) {
                notification = new Notification();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notification = new Notification();
        }
        ForumInitiateHelper.ForumInitiateUpdateListener updateListener = owner.updateListener;
        // With the helper's first constructor, updateListener is null and the reply is dropped.
        if (updateListener != null) {
            ForumNotificationFragment fragment = (ForumNotificationFragment) ((androidx.room.i0_2) updateListener).d;
            if (androidx.navigation.fragment.d_2.U(notification.getNotificationDatas())) {
                fragment.notificationAdapter.showEmptyView("forum_notification");
            } else {
                // The value 0 is View.VISIBLE; the adapter's list is then replaced in place, not
                // appended to.
                fragment.recyclerView.setVisibility(0);
                fragment.notificationAdapter.getItems().clear();
                fragment.notificationAdapter.getItems().addAll(notification.getNotificationDatas());
            }
            fragment.notificationAdapter.notifyDataSetChanged();
            // The pull-to-refresh spinner stops whichever branch ran.
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
