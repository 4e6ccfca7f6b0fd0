/*
 * Dialog click listener that approves the given user through MemberListFragment.followUser with
 * the flag true, which sends the request and marks the row.
 */
package ui.people;

import android.content.DialogInterface;

import com.melvodex.base.model.UserBean;

public final class FollowConfirmListener implements DialogInterface.OnClickListener {

    public final MemberListFragment fragment;
    public final UserBean user;

    public FollowConfirmListener(MemberListFragment fragment, UserBean user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MemberListFragment.followUser(fragment, user, true);
    }
}
