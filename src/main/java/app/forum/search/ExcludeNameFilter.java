/*
 * Rx mapping step that removes every user whose display name or username appears in the fragment's
 * excludeNameList. When either list is null or empty, the same input list is returned unchanged.
 */
package app.forum.search;

import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.util4.CollectionUtils;
import rx.functions.Func1;

public final class ExcludeNameFilter implements Func1<List<UserBean>, List<UserBean>> {
  public final ConversationInviteFragment fragment;

  public ExcludeNameFilter(ConversationInviteFragment fragment) { this.fragment = fragment; }

  @Override
  public final List<UserBean> call(List<UserBean> list) {
    // A new list is built here. Example: exclusions [a, b] and users a, c give a list holding only
    // c.
    if (!CollectionUtils.isEmpty(list) && !CollectionUtils.isEmpty(fragment.excludeNameList)) {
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
