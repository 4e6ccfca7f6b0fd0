/*
 * Routes taps from the follow-user list to RecipientsFragment.selectUser, but only for users whose
 * fid and fuid are both positive. Other users are ignored, and follow changes are not acted on.
 */
package app.pm.recipients;

import android.view.View;

import app.follow.FollowUserAdapter;

import com.melvodex.base.model.UserBean;

public final class UserClickListener implements FollowUserAdapter.ItemListener {
    public final RecipientsFragment owner;

    public UserClickListener(RecipientsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onUserClick(UserBean user) {
        // A user missing either id is skipped silently; for example, fid 5 with fuid 0 does
        // nothing.
        if (user.getFid() > 0 && user.getFuid() > 0) {
            RecipientsFragment.selectUser(owner, user);
        }
    }

    @Override
    public void onItemClick(UserBean user, View view, int position) {
        if (user.getFid() > 0 && user.getFuid() > 0) {
            RecipientsFragment.selectUser(owner, user);
        }
    }

    @Override
    public void onFollowChanged(UserBean user, boolean follow) {
    }
}
