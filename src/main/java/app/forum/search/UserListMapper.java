/*
 * Rx mapping step that puts each incoming user list into one shared FetchResult and returns that
 * same object, so every call overwrites the users set by the previous call.
 */
package app.forum.search;

import com.melvodex.base.model.UserBean;

import java.util.List;

import app.feed3.OnlineUsersFetcher.FetchResult;
import rx.functions.Func1;

public final class UserListMapper implements Func1<List<UserBean>, FetchResult> {
  public final FetchResult result;

  public UserListMapper(FetchResult result) { this.result = result; }

  @Override
  public final FetchResult call(List<UserBean> userBeans) {
    result.users = userBeans;
    return result;
  }
}
