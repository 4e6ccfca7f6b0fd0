/*
 * Receives the initial user list for RecipientsFragment. An error, or a list for which d_2.U
 * returns true, goes to showEmptyState; any other list goes to showUsers, and completion does
 * nothing.
 */
package app.pm.recipients;

import androidx.navigation.fragment.d_2;

import java.util.List;

import rx.Subscriber;

public final class UserListSubscriber extends Subscriber {

    public final RecipientsFragment owner;

    public UserListSubscriber(RecipientsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        RecipientsFragment.showEmptyState(owner);
    }

    @Override
    public void onNext(Object o) {
        List users = (List) o;
        if (d_2.U(users)) {
            RecipientsFragment.showEmptyState(owner);
        } else {
            RecipientsFragment.showUsers(owner, users);
        }
    }

}
