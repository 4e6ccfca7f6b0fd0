/*
 * Rx mapping step that builds a new user list without the users whose display name or username is
 * in the fragment's excludeNameList. If the exclusions or the input are null or empty, the input
 * itself is returned.
 */
package app.forum.search;

import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.util4.CollectionUtils;
import rx.functions.Func1;

public final class ExcludeNameFilterWithCheck implements Func1<List<UserBean>, List<UserBean>> {
  public final ConversationInviteFragment fragment;

  public ExcludeNameFilterWithCheck(ConversationInviteFragment fragment) { this.fragment = fragment; }

  @Override
  public final List<UserBean> call(List<UserBean> list) {
    // Example: exclusions [x] and users x, y, x give a list holding only y.
    if (!CollectionUtils.isEmpty(fragment.excludeNameList) && !CollectionUtils.isEmpty(list)) {
      List<UserBean> tempList = new ArrayList<>();
      for (UserBean userBean : list) {
        if (!fragment.excludeNameList.contains(userBean.getForumUserDisplayNameOrUserName())) {
          tempList.add(userBean);
        }
      }
      return tempList;
    }
    return list;
  }
}
