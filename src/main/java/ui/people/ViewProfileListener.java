/*
 * Dialog click listener, used as the approval dialog's negative button, that opens the given
 * user's forum profile through MemberListFragment.openProfile.
 */
package ui.people;

import android.content.DialogInterface;

import com.melvodex.base.model.UserBean;

public final class ViewProfileListener implements DialogInterface.OnClickListener {
    public final MemberListFragment fragment;
    public final UserBean user;

    public ViewProfileListener(MemberListFragment fragmentArg, UserBean userArg) {
        fragment = fragmentArg;
        user = userArg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MemberListFragment.openProfile(fragment, user);
    }
}
