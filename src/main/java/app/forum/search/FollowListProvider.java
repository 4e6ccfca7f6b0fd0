/*
 * Maps an origin string to the users to show. For group_home_page, group_pm and conv_invite it
 * queries the stored following relations for this forum and the logged-in forum user id. Any other
 * origin gets the userList from the fragment arguments, which may be null.
 */
package app.forum.search;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Func1;

public final class FollowListProvider implements Func1<String, List<UserBean>> {
  public final ConversationInviteFragment fragment;

  public FollowListProvider(ConversationInviteFragment fragment) { this.fragment = fragment; }

  @Override
  public final List<UserBean> call(String key) {
    int fid;
    switch (key) {
      case "group_home_page":
      case "group_pm":
      case "conv_invite":
        fid = fragment.forumStatus.getId();
        int id = fragment.forumStatus.melvodexForum.getUserIdInt();
        return TkForumDaoCore.getFollowRelationDao().getFollowingInForum(fid, id);
      default:
        return fragment.userList;
    }
  }
}
