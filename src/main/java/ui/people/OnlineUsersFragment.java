package ui.people;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.model.UserBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.feed3.OnlineUsersFetcher;
import base.BaseFragment;

/**
 * A forum's online users as a plain list, paged by OnlineUsersFetcher through a FragmentRef.
 */
public class OnlineUsersFragment extends BaseFragment {
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public View footerView;
    public ArrayAdapter<String> adapter;
    public ArrayList<UserBean> users = new ArrayList<>();
    public int pageNumber = 1;
    public int pageSize = 20;
    public int totalCount;
    public boolean loading;
    public boolean noMoreData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        footerView = new ProgressBar(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        refreshLayout.addView(listView);
        return refreshLayout;
    }

    /** Shows the users, one row each: name and what they are doing. */
    public void refreshList() {
        loading = false;
        adapter.clear();
        for (UserBean user : users) {
            adapter.add(user.getLastActivity() == null ? user.getForumUsername()
                    : user.getForumUsername() + " - " + user.getLastActivity());
        }
        adapter.notifyDataSetChanged();
    }

    public static void updateUsers(OnlineUsersFragment fragment, ArrayList<UserBean> users) {
        fragment.users = users;
        fragment.refreshList();
    }

    /** The fetcher's listener: the screen it updates, and whether the page asked is a further one. */
    public static final class FragmentRef implements OnlineUsersFetcher.Callback {
        public final WeakReference<Activity> activityRef;
        public final WeakReference<OnlineUsersFragment> fragmentRef;
        public final boolean loadMore;

        public FragmentRef(OnlineUsersFragment fragment, boolean loadMore) {
            this.activityRef = new WeakReference<>(fragment.getActivity());
            this.fragmentRef = new WeakReference<>(fragment);
            this.loadMore = loadMore;
        }
    }
}
