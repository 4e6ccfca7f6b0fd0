/*
 * Builds a swipe-to-refresh list in code, asks the forum engine for the first page of online users
 * once the activity exists, and hands the fetcher a FragmentRef. updateUsers stores the reply, and
 * refreshList rebuilds the adapter from it, with one empty row when nobody is online.
 */
package ui.people;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.feed3.OnlineUsersFetcher;
import base.BaseFragment;
import base.ForumActivity;

/**
 * A forum's online users (PeopleOnlineAdapter's rows), filled by OnlineUsersFetcher through a
 * FragmentRef; the forum is its screen's.
 */
public class OnlineUsersFragment extends BaseFragment {
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public View footerView;
    public PeopleOnlineAdapter adapter;
    public ArrayList<UserBean> users = new ArrayList<>();
    /**
     * Sent as the request's page and size: page 1 of 20.
     */
    public int pageNumber = 1;
    public int pageSize = 20;
    public int totalCount;
    public boolean loading;
    public boolean noMoreData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // SwipeRefreshLayout takes one child, the list, so no layout file is needed.
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        footerView = new ProgressBar(inflater.getContext());
        refreshLayout.addView(listView);
        return refreshLayout;
    }

    /** Asks for the first page of who is online (get_online_users: page, page size). */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a ForumActivity; its forum status serves both the adapter and the
        // request.
        ForumActivity activity = (ForumActivity) getActivity();
        adapter = new PeopleOnlineAdapter(activity, activity.getForumStatus());
        listView.setAdapter(adapter);
        OnlineUsersFetcher fetcher = new OnlineUsersFetcher(activity, activity.getForumStatus());
        // false means this is the first page, not a further one; the weak references let the
        // fragment go away while the request runs.
        fetcher.listener = new FragmentRef(this, false);
        ArrayList<Object> params = new ArrayList<>();
        // Order matters: page first, then size, giving [1, 20].
        params.add(pageNumber);
        params.add(pageSize);
        loading = true;
        new MelvodexEngine(fetcher, activity.getForumStatus(), activity, null).call("get_online_users", params);
    }

    /** Shows the users, one row each: name and what they are doing; nobody online says so. */
    public void refreshList() {
        loading = false;
        // getActivity is null once detached, so this must run while attached.
        ForumActivity activity = (ForumActivity) getActivity();
        // A fresh adapter each time, so no rows from an earlier list stay.
        adapter = new PeopleOnlineAdapter(activity, activity.getForumStatus());
        for (UserBean user : users) {
            adapter.addItem(1, user);
        }
        if (users.isEmpty()) {
            // An empty list gets one row of kind 3 with no user.
            adapter.addItem(3, null);
        }
        listView.setAdapter(adapter);
    }

    public static void updateUsers(OnlineUsersFragment fragment, ArrayList<UserBean> users) {
        // The caller's list itself is kept, not copied.
        fragment.users = users;
        fragment.refreshList();
    }

    /** The fetcher's listener: the screen it updates, and whether the page asked is a further one. */
    public static final class FragmentRef implements OnlineUsersFetcher.Callback {
        public final WeakReference<Activity> activityRef;
        public final WeakReference<OnlineUsersFragment> fragmentRef;
        public final boolean loadMore;

        public FragmentRef(OnlineUsersFragment fragment, boolean loadMore) {
            // The activity is read now, so the fragment must already be attached for it to be
            // non-null.
            this.activityRef = new WeakReference<>(fragment.getActivity());
            this.fragmentRef = new WeakReference<>(fragment);
            this.loadMore = loadMore;
        }
    }
}
