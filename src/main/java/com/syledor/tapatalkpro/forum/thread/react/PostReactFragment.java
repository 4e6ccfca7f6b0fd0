/*
 * Lists the users behind one reaction on a post. newInstance stores the reaction in the arguments,
 * and onCreateView builds the list, an empty text and a spinner in code. onViewCreated then makes
 * the PostReactPresenter and starts the first load. From there the presenter drives the screen
 * through the PostReactView callbacks, and the scroll listener asks it for each next page. The
 * post itself is read from the hosting PostReactListContainerActivity.
 */
package com.syledor.tapatalkpro.forum.thread.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.UserBean;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import java.util.ArrayList;
import java.util.List;

import app.likes.PostReactPresenter;
import base.BaseFragment;
import base.ForumActivity;
import postreact.PostReactView;

/**
 * One page of the react list: the users who gave the post this reaction, more as it is scrolled
 * to its end. Tapping a user opens their profile.
 */
public class PostReactFragment extends BaseFragment implements PostReactView {
    public PostReactType reactType;
    public PostReactPresenter presenter;
    /**
     * Holds UserBean rows and other entries side by side; UserAdapter tells them apart by type.
     */
    public final ArrayList<Object> users = new ArrayList<>();
    public RecyclerView list;
    public ProgressBar progress;
    public TextView emptyView;
    /**
     * Gate for paging: false until the presenter reports a finished load, and reset to false as
     * soon as a next page is asked for, so one burst of scrolling asks only once.
     */
    public boolean loaded;

    public static PostReactFragment newInstance(PostReactType type) {
        PostReactFragment fragment = new PostReactFragment();
        Bundle args = new Bundle();
        args.putSerializable("react_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments rather than from newInstance, since a fragment the system
        // rebuilds gets only its arguments back.
        reactType = (PostReactType) getArguments().getSerializable("react_type");
        FrameLayout layout = new FrameLayout(getContext());
        list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new UserAdapter());
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Fires when the last row is in view: with 20 users, showing position 19 meets 19
                // >= 19. Because loaded starts false, the check stops before presenter is touched
                // until a load has finished.
                if (loaded && presenter.canLoadMore() && manager.findLastVisibleItemPosition() >= users.size() - 1) {
                    loaded = false;
                    presenter.loadUsers(true);
                }
            }
        });
        layout.addView(list);
        emptyView = new TextView(getContext());
        emptyView.setText(R.string.no_react_users);
        emptyView.setVisibility(View.GONE);
        layout.addView(emptyView);
        progress = new ProgressBar(getContext());
        progress.setVisibility(View.GONE);
        layout.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made here, after onCreateView, so the views that the presenter's callbacks touch already
        // exist.
        presenter = new PostReactPresenter(this);
        presenter.loadInitial();
    }

    @Override
    public PostReactType getReactType() {
        return reactType;
    }

    @Override
    public ForumActivity getHostContext() {
        return (ForumActivity) getActivity();
    }

    @Override
    public PostData post() {
        // Works only inside PostReactListContainerActivity, whose post field this reads; any other
        // host throws a ClassCastException.
        return ((PostReactListContainerActivity) getActivity()).post;
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoaded(boolean loaded) {
        // Only true hides the spinner; false leaves it as showLoading or showLoadMore set it.
        this.loaded = loaded;
        if (loaded) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadMore() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadMore() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Reads users itself, so it must come after setUsers or addUsers to reflect the latest
        // data.
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUsers(List<?> list) {
        users.clear();
        addUsers(list);
    }

    @Override
    public void addUsers(List<?> list) {
        users.addAll(list);
        // Hidden even when the added list is empty; a later showEmpty decides again.
        emptyView.setVisibility(View.GONE);
        this.list.getAdapter().notifyDataSetChanged();
    }

    /** A user by name; an award entry by its text. */
    final class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = users.get(position);
            TextView row = (TextView) holder.itemView;
            if (item instanceof UserBean) {
                UserBean user = (UserBean) item;
                row.setText(user.getForumUserDisplayNameOrUserName());
                row.setOnClickListener(v -> presenter.openUserProfile(user));
            } else {
                row.setText(String.valueOf(item));
                // Rows are recycled, so a non-user row must clear any listener a user row left on
                // it.
                row.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
