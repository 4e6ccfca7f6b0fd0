/*
 * Connects follow button taps in UserListAdapter rows to a follow state stream for the tapped
 * user.
 */
package app.forum.search;

import com.melvodex.base.model.UserBean;

import app.follow2.FollowRelations;
import rx.android.schedulers.AndroidSchedulers;

public final class UserItemListener implements UserListAdapter.OnItemActionListener {
  public final UserSearchFragment fragment;

  public UserItemListener(UserSearchFragment fragment) { this.fragment = fragment; }

  /** Follows the user, or unfollows one already followed, and redraws the row. */
  @Override
  public void onFollowClick(UserBean user, int position) {
    // Subscribing and observing both happen on the main thread, and the stream is tied to the
    // activity lifecycle. FollowStateSubscriber redraws the tapped position when a state arrives.
    FollowRelations.observeFollowing(fragment.forumStatus, user, fragment.activity)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(fragment.activity.bindLifecycle())
        .subscribe(new FollowStateSubscriber(this, position));
  }
}
