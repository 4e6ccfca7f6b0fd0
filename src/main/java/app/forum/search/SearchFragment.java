package app.forum.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.model.UserBean;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.view.LoadMoreRecyclerView;

import java.util.ArrayList;

import base.BaseFragment;

/**
 * A tab of the forum search screen: it searches its kind of result for the keyword it is given
 * and lists what it finds, with a loading footer and a message when nothing is found.
 */
public abstract class SearchFragment extends BaseFragment {
    public String keyword;
    public String lastKeyword;
    public LoadMoreRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        emptyView = view.findViewById(R.id.empty_view);
        return view;
    }

    public abstract void search(String keyword, boolean filter);

    public abstract void showEmptyState();

    /** The member suggestions for the keyword typed so far. */
    public abstract void setFilteredList(ArrayList<UserBean> userBeans);

    public abstract void clearResults();

    public abstract void onSearchTypeSelected(int type);

    public abstract void onSearchCancelled();

    /** Clears the message of the last search. */
    public void resetSearch() {
        emptyView.setVisibility(View.GONE);
    }

    public void showError(int iconRes, String message) {
        emptyView.setText(message);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        emptyView.setVisibility(View.VISIBLE);
    }

    /** Nothing was found for the keyword: says so. */
    public void loadUsers(String keyword) {
        showError(R.drawable.empty_search, getString(R.string.search_no_result, keyword));
    }
}
