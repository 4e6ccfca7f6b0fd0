/*
 * Replaces the invite fragment's adapter items with each emitted user list and redraws; completion
 * and errors are ignored.
 */
package app.forum.search;

import com.melvodex.base.model.UserBean;

import java.util.List;

import app.util4.CollectionUtils;
import rx.Subscriber;

public final class UserListUpdateSubscriber extends Subscriber {
  public final ConversationInviteFragment fragment;

  public UserListUpdateSubscriber(ConversationInviteFragment fragment) { this.fragment = fragment; }

  @Override
  public final void onCompleted() {}

  @Override
  public final void onError(Throwable e) {}

  @Override
  public final void onNext(Object obj) {
    List<UserBean> userBeans = (List<UserBean>) obj;
    // Clearing comes before the emptiness check, so a null or empty emission removes the old rows
    // and leaves the list empty.
    fragment.adapter.getItems().clear();
    if (CollectionUtils.isNotEmpty(userBeans)) {
      fragment.adapter.getItems().addAll(userBeans);
    }

    fragment.adapter.notifyDataSetChanged();
  }
}
