/*
 * Base for list screens: onCreateView takes the refresh layout, the list and the empty-message
 * view from one shared layout, and loadData hands over to refreshList, which subclasses fill in.
 * hideLoading hides the message view, and either showEmptyView shows it.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.view.LoadMoreRecyclerView;

import base.BaseActivity;
import base.BaseFragment;

/**
 * A fragment showing one pull-to-refresh list, with a message in its place when it is empty.
 */
public class BaseListFragment extends BaseFragment {
    public BaseActivity activity;
    public SwipeRefreshLayout refreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to container.
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerview);
        emptyView = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseActivity or this cast throws; activity stays null until this
        // runs.
        activity = (BaseActivity) getActivity();
    }

    /** Shows the list's content; list fragments override it. */
    public void refreshList() {
    }

    @Override
    public void loadData() {
        refreshList();
    }

    /** The list is shown: the message over it goes. */
    public void hideLoading() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The text id comes first here but the icon comes first in the overload; getString needs the
     * fragment attached.
     */
    public void showEmptyView(int textRes, int iconRes) {
        showEmptyView(iconRes, getString(textRes));
    }

    /** Shows the icon and the text over the list. */
    public void showEmptyView(int iconRes, String text) {
        emptyView.setText(text);
        // Zeros leave the other sides empty, so the icon sits above the text.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        emptyView.setVisibility(View.VISIBLE);
    }
}
