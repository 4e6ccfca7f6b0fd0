/*
 * Rx mapping step that turns a user list into FollowStatusRepository's follow status check for
 * those users on this forum. The forum user id is passed only when the forum status is logged in,
 * and null is passed otherwise.
 */
package app.forum.search;

import com.melvodex.base.model.UserBean;

import java.util.List;

import app.follow2.FollowStatusRepository;
import rx.Observable;
import rx.functions.Func1;

public final class UserSearchMapper implements Func1<List<UserBean>, Observable<List<UserBean>>> {
  public final ConversationInviteFragment fragment;

  public UserSearchMapper(ConversationInviteFragment fragment) { this.fragment = fragment; }

  @Override
  public final Observable<List<UserBean>> call(List<UserBean> userBeans) {
    return new FollowStatusRepository(fragment.activity)
        .checkFollowStatus(userBeans, fragment.forumStatus.getForumId(),
            fragment.forumStatus.isLogin() ? fragment.forumStatus.getUserId() : null);
  }
}
