/*
 * Loads the notification list from the server and fills a RecyclerView with it, on first display
 * and on each pull to refresh. onActivityCreated builds the adapter and a NotificationActions that
 * shares it, shows a full-screen loading row, then calls onRefresh. The reply reaches
 * showNotifications, which replaces the adapter's items and stores the unread count. Row taps
 * arrive through NotificationListener by position and are checked against the adapter's items. A
 * remove event drops one item on the UI thread. onCreateView must run before onActivityCreated,
 * since the latter uses recyclerView.
 */
package notification;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.Notification;
import com.syledor.tapatalkpro.bean.NotificationData;

import org.json.JSONObject;

import app.forum.core.EventMessage;
import base.BaseActivity;
import base.BaseFragment;
import kotlinx.coroutines.e0_2;

/**
 * The user's notifications from all forums, newest first. A tap opens the notification's target
 * and marks it read, a long press offers to unsubscribe; the unread count is the tab's badge.
 */
public class NotificationListFragment extends BaseFragment implements NotificationListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String LIST_URL = "https://apis.forumhub.example/api/notification/tabs/list";

    public BaseActivity activity;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public NotificationListAdapter adapter;
    public NotificationActions actions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();
        adapter = new NotificationListAdapter(activity, "notification_tab", this, null, this);
        actions = new NotificationActions(activity);
        // actions gets the same adapter the list shows. It is set here, before any row tap can
        // reach actions.
        actions.adapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // showNotifications later clears adapter.getItems() and notifies the adapter, replacing
        // what the list showed while loading.
        adapter.addFullScreenLoading();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only onSuccess is overridden here, so the list is filled only from a successful reply.
        new OkTkAjaxAction(activity).getObject(HttpEngine.buildUrl(activity, LIST_URL, true, true, true),
                new AjaxActionHelper.AjaxCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // A reply that is not a JSONObject, or has no "data" object, reaches
                        // showNotifications as null and gives the empty state.
                        showNotifications(response instanceof JSONObject ? ((JSONObject) response).optJSONObject("data") : null);
                    }
                });
    }

    public void showNotifications(JSONObject data) {
        // The reply can arrive after the fragment was removed; without this check it would touch
        // the views of a detached fragment.
        if (!isAdded()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // A null result from d_2.P takes the same path as a missing data object.
        Notification notification = data == null ? null : androidx.navigation.fragment.d_2.P(data);
        // Items are cleared before either branch, so a refresh replaces the list rather than
        // adding to it, and the empty state is set on an empty list.
        adapter.getItems().clear();
        if (notification == null || notification.getNotificationDatas().isEmpty()) {
            showEmptyPlaceholder();
        } else {
            adapter.getItems().addAll(notification.getNotificationDatas());
        }
        adapter.notifyDataSetChanged();
        // Both steps run only when the reply parsed into a Notification; a missing or unparsable
        // reply keeps the last stored badge count.
        if (notification != null) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putInt("notification_badgenumber", notification.getUnreadTotalCount()).apply();
            e0_2.p("com.syledor.tapatalkpro.activity|notificationtab_update_badge");
        }
    }

    public void showEmptyPlaceholder() {
        adapter.setEmptyState(-1, "", "home_notification_you_tab", null);
    }

    /**
     * Gives the NotificationData at position, or null when position is outside the items or the
     * item there is another kind of row; both tap handlers then do nothing.
     */
    private NotificationData item(int position) {
        Object item = position < 0 || position >= adapter.getItems().size() ? null : adapter.getItems().get(position);
        return item instanceof NotificationData ? (NotificationData) item : null;
    }

    @Override
    public void onItemClick(int position) {
        NotificationData data = item(position);
        if (data != null) {
            actions.onNotificationClicked(data);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        NotificationData data = item(position);
        if (data != null) {
            actions.createActionDialog(data, false).show();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // adapter is null until onActivityCreated, so an event that arrives before then is
        // ignored.
        if ("com.syledor.tapatalkpro.activity|remove_notificationdata".equals(event.getAction()) && adapter != null) {
            Object data = event.getExtras().get("notification_data");
            // The items are changed only on the UI thread, where the list reads them. remove
            // matches by equals, and the list is redrawn only when an item was actually dropped.
            activity.runOnUiThread(() -> {
                if (adapter.getItems().remove(data)) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
