/*
 * Search tab that looks up forum users by keyword and lists them with follow buttons. search sends
 * a detailed user search request, runs the result through UserDetailMapper on an IO thread and
 * hands it to UserSearchResultSubscriber on the main thread. onActivityCreated must run first,
 * because it sets activity, forumStatus and the adapter that search and clearResults use. Preview
 * lists from the activity, the empty state, search type changes and cancellation are all ignored.
 */
package app.forum.search;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;

import base.ForumActivity;
import app.forum.core.DensityUtils;
import app.forum.core.EventMessage;
import app.pm.UserSearchDetailedRequest;
import app.pm.UserSearchParser;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserSearchFragment extends SearchFragment {
  public static final int DEFAULT_EMPTY_COUNT = 0;

  public ForumActivity activity;
  public UserListAdapter adapter;
  public ForumStatus forumStatus;

  @Override
  public final void showEmptyState() {
    // do nothing
  }

  @Override
  public final void setFilteredList(ArrayList<UserBean> userBeans) {}

  @Override
  public final void clearResults() {
    adapter.items.clear();
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void onSearchTypeSelected(int type) {
  }

  @Override
  public final void onSearchCancelled() {
  }

  @SuppressLint("CheckResult")
  @Override
  public final void search(String keyword, boolean filter) {
    this.keyword = keyword;
    // A null keyword, or a repeat of the last searched one, does nothing. Example: searching "ann"
    // twice sends one request; "ann" then "anne" sends two.
    if (this.keyword == null || this.keyword.equals(lastKeyword)) {
      return;
    }

    String localKeyword = this.keyword;
    String fid = forumStatus.getForumId();

    // Old results are cleared and the footer view is shown before the request starts.
    resetSearch();
    clearResults();

    recyclerView.setFootViewVisible(true);
    UserSearchParser userRepository = new UserSearchParser(activity, forumStatus);
    Observable.create(
        new UserSearchDetailedRequest(userRepository, localKeyword), Emitter.BackpressureMode.BUFFER)
        .flatMap(new UserDetailMapper(this, fid))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindLifecycle())
        .subscribe(new UserSearchResultSubscriber(this));
    // lastKeyword is recorded as soon as the request starts, not when results arrive, so calling
    // search again with the same keyword sends nothing.
    lastKeyword = this.keyword;
  }

  @Override
  public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    activity = (ForumActivity) getActivity();
    forumStatus = activity.getForumStatus();

    // Pull-to-refresh is turned off for this tab when the layout has one.
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setEnabled(false);
    }
    adapter = new UserListAdapter(activity, new UserItemListener(this));
    CustomizeLinearLayoutManager layoutManager = new CustomizeLinearLayoutManager();
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);

    // Adds 12dp of space above the first row only.
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(
          Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
          outRect.top = DensityUtils.dpToPx(activity, 12.0F);
        }
      }
    });
  }

  @Override
  public void onEvent(EventMessage event) {
    if (event == null) return;

    // A follow change made elsewhere redraws every row; the null check covers events that arrive
    // before onActivityCreated.
    if ("com.syledor.tapatalkpro.activity|update_follow_user".equals(event.getAction())) {
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }
}
