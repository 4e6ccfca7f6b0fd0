/*
 * Receives a refreshed user list for RecipientsFragment and hands it to showUsers. On error it
 * stops the swipe refresh spinner and hides loading, leaving any users already listed in place.
 */
package app.pm.recipients;

import androidx.navigation.fragment.d_2;

import com.melvodex.iap.R;

import java.util.List;

import rx.Subscriber;

public final class UserListRefreshSubscriber extends Subscriber {

    public final RecipientsFragment owner;

    public UserListRefreshSubscriber(RecipientsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The spinner and loading state are cleared first, so the screen does not stay busy after
        // a failure.
        owner.swipeRefreshLayout.setRefreshing(false);
        owner.hideLoading();
        // only show the empty view when nothing is listed yet
        if (d_2.U(owner.adapter.getItems()) && owner.isResumed()) {
            owner.showEmptyView(R.string.tk_select_member_nodata_tip, com.socialknowledge.airforums.R.drawable.empty_group);
        }
    }

    @Override
    public void onNext(Object o) {
        List users = (List) o;
        // The value must be a List. It is passed on without the d_2.U check that
        // UserListSubscriber applies first.
        RecipientsFragment.showUsers(owner, users);
    }
}
