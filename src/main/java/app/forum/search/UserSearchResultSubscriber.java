/*
 * Applies a user search result to UserSearchFragment. A failed fetch with no users shows an error
 * state with the fetch's message. Otherwise, users on the forum's ignore list are flagged as
 * blocking and the adapter's items are replaced with the result. When the result holds no users,
 * loadUsers runs with the fragment's keyword.
 */
package app.forum.search;

import com.socialknowledge.airforums.R;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.feed3.OnlineUsersFetcher.FetchResult;
import app.util4.CollectionUtils;
import rx.Subscriber;

public final class UserSearchResultSubscriber extends Subscriber {
  public final UserSearchFragment fragment;

  public UserSearchResultSubscriber(UserSearchFragment fragment) { this.fragment = fragment; }

  @Override
  public final void onCompleted() {}

  @Override
  public final void onError(Throwable e) {}

  @Override
  public final void onNext(Object result) {
    FetchResult fetchResult = (FetchResult) result;
    List<UserBean> userList = fetchResult.users;
    boolean success = fetchResult.success;

    // The error state needs both a false success flag and a null or empty list; a failed fetch
    // that still carries users is shown as a normal result.
    if (!success && (userList == null || userList.size() == 0)) {
      fragment.showError(R.drawable.empty_topic, fetchResult.errorMessage);
      fragment.recyclerView.setFootViewVisible(false);
    } else {
      if (!CollectionUtils.isEmpty(userList)) {
        // mark users on the ignore list as blocked
        ArrayList<String> blockUidList = fragment.forumStatus.getIgnoredUidList();
        for (UserBean userBean : userList) {
          // Ignored ids are strings, so each fuid is converted before the lookup. Example: fuid 42
          // matches the entry "42".
          if (blockUidList.contains(String.valueOf(userBean.getFuid()))) {
            userBean.setBlocking(true);
          }
        }

        fragment.resetSearch();
      } else {
        fragment.loadUsers(fragment.keyword);
      }

      int itemCount = UserSearchFragment.DEFAULT_EMPTY_COUNT;
      fragment.recyclerView.setFootViewVisible(false);

      UserListAdapter adapter = fragment.adapter;
      ArrayList<Object> items = adapter.items;
      items.clear();
      items.addAll(userList);
      adapter.notifyDataSetChanged();
    }
  }
}
