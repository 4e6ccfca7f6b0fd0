/*
 * Shows one forum's notifications in a pull-to-refresh list. The forum id travels in the fragment
 * arguments. onCreateView builds the adapter for that forum's status and starts the first load.
 * Every refresh repeats loadData, which requests the notification list URL filtered by the forum
 * id. Taps and long presses look the row up in the adapter and hand notification rows to
 * NotificationActions.
 */
package app.forum.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.NotificationData;

import app.forum.core.ForumNavigator;
import app.forum.request.ForumInitiateHelper;
import app.forum.request.NotificationCallback;
import base.BaseActivity;
import base.BaseFragment;
import base.ForumActivity;
import notification.NotificationActions;
import notification.NotificationListAdapter;
import notification.NotificationListFragment;
import notification.NotificationListener;

/** A forum's notifications (argument "melvodex_forum_id"), pulled to refresh; a row opens its target. */
public class ForumNotificationFragment extends BaseFragment implements NotificationListener {
    public NotificationListAdapter notificationAdapter;
    public NotificationActions actions;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /** The list of the forum with the given id. */
    public static ForumNotificationFragment newInstance(int forumId) {
        ForumNotificationFragment fragment = new ForumNotificationFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the id survives the system recreating the fragment;
        // onCreateView and loadData both read it back from there.
        args.putInt("melvodex_forum_id", forumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_forum_notification, container, false);
        refreshLayout = view.findViewById(R.id.forum_notification_refresh);
        recyclerView = view.findViewById(R.id.forum_notification_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is bound to the ForumStatus the navigator holds for this forum id, and this
        // fragment is its listener for row clicks.
        notificationAdapter = new NotificationListAdapter((BaseActivity) getActivity(), "forum_notification", null,
                ForumNavigator.Holder.INSTANCE.getForumStatus(getArguments().getInt("melvodex_forum_id")), this);
        actions = new NotificationActions((BaseActivity) getActivity());
        actions.adapter = notificationAdapter;
        recyclerView.setAdapter(notificationAdapter);
        refreshLayout.setOnRefreshListener(this::loadData);
        // The first load starts as soon as the view exists; refreshLayout must already be set,
        // since loadData uses it.
        loadData();
        return view;
    }

    /** The account's notifications of this forum. */
    @Override
    public void loadData() {
        // The spinner is shown both for pulls and for the first load.
        refreshLayout.setRefreshing(true);
        // The common list URL built by HttpEngine gets "&fid=" and the forum id appended, so forum
        // 12 adds "&fid=12".
        String url = HttpEngine.buildUrl(getActivity(), NotificationListFragment.LIST_URL, true, true, true)
                + "&fid=" + getArguments().getInt("melvodex_forum_id");
        // The reply goes to a NotificationCallback tagged "forum_notification", the same tag the
        // adapter was built with. The activity is cast to ForumActivity here and to BaseActivity
        // above, so the host must be both.
        new OkTkAjaxAction(getActivity()).getObject(url, new NotificationCallback(
                new ForumInitiateHelper((ForumActivity) getActivity(), new androidx.room.i0_2(this, 6)), "forum_notification"));
    }

    @Override
    public void onItemClick(int position) {
        // Rows are looked up by position in the adapter's own item list; rows that are not
        // NotificationData are ignored.
        Object item = notificationAdapter.getItems().get(position);
        if (item instanceof NotificationData) {
            actions.onNotificationClicked((NotificationData) item);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        Object item = notificationAdapter.getItems().get(position);
        if (item instanceof NotificationData) {
            // A new dialog is built and shown on each long press.
            actions.createActionDialog((NotificationData) item, false).show();
        }
    }
}
