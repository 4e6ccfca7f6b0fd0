package app.forum.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.socialknowledge.airforums.R;

import app.forum.core.ForumNavigator;
import base.BaseActivity;
import base.BaseFragment;
import notification.NotificationListAdapter;

/** A forum's notifications (argument "melvodex_forum_id"); the forum's initiate reply fills the list. */
public class ForumNotificationFragment extends BaseFragment {
    public NotificationListAdapter notificationAdapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_forum_notification, container, false);
        refreshLayout = view.findViewById(R.id.forum_notification_refresh);
        recyclerView = view.findViewById(R.id.forum_notification_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        notificationAdapter = new NotificationListAdapter((BaseActivity) getActivity(), "forum_notification", null,
                ForumNavigator.Holder.INSTANCE.getForumStatus(getArguments().getInt("melvodex_forum_id")), null);
        recyclerView.setAdapter(notificationAdapter);
        return view;
    }
}
