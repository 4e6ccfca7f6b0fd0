/*
 * Adapter click handler for a user row. On the approval list (type 1), unapproved users get the
 * approval dialog and approved users are ignored. On other lists, it runs the follow flow from
 * FollowRelations on the main thread, bound to the activity lifecycle, and FollowSubscriber
 * refreshes the list afterwards.
 */
package ui.people;

import com.melvodex.base.model.UserBean;

import rx.android.schedulers.AndroidSchedulers;

import app.follow2.FollowRelations;

public final class UserActionHandler implements MemberListAdapter.UserActionListener {
    public final MemberListFragment fragment;

    public UserActionHandler(MemberListFragment fragmentArg) {
        fragment = fragmentArg;
    }

    @Override
    public void handleUser(UserBean user) {
        if (fragment.listType == 1) {
            if (!user.isApproved())
                MemberListFragment.showApproveDialog(fragment, user);
            return;
        }

        FollowRelations.observeFollowing(fragment.forumStatus, user, fragment.activity)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.activity.bindLifecycle())
                .subscribe(new FollowSubscriber(this));
    }
}
