/*
 * Handles the reply to an approveUser request. With moderator login and a true result, the user is
 * marked approved with identity "normal" and the list redraws. Without moderator login, it shows a
 * sign-in dialog whose FollowCallback saves cookies and resends the same request with the same
 * flag.
 */
package ui.people;

import com.melvodex.base.model.UserBean;

import rx.functions.Action1;

import app.sytaria.ForumUserApi.ApprovalResult;
import dialog.DialogUtils;

public final class FollowResultAction implements Action1 {
    public final MemberListFragment fragment;
    public final UserBean user;

    public final boolean follow;

    public FollowResultAction(MemberListFragment fragment, UserBean user, boolean follow) {
        this.fragment = fragment;
        this.user = user;
        this.follow = follow;
    }

    @Override
    public void call(Object o) {
        ApprovalResult result = (ApprovalResult) o;
        if (result.loginMod) {
            if (result.result) {
                user.setApproved(true);
                user.setUserIdentity("normal");
                fragment.memberAdapter.notifyDataSetChanged();
            }
        } else {
            DialogUtils.createSignInDialog(
                    fragment.activity, fragment.forumStatus,
                    fragment.new FollowCallback(user, follow)).show();
        }
    }
}
