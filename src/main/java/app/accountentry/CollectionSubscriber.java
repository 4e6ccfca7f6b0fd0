/*
 * Receives forum collections as an Rx subscriber. Each emission is stored on the activity, then an
 * account sync over the stored collection starts, with a new SignInSubscriber on its result.
 * onCompleted and onError do nothing, so forumCollection keeps its last value.
 */
package app.accountentry;

import accounts.ForumAccountSync;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import java.util.Collection;

import rx.Subscriber;

public final class CollectionSubscriber extends Subscriber {
    public final AccountEntryActivity activity;


    public CollectionSubscriber(AccountEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onNext(Object object) {
        // Each emitted item must be a Collection, or the cast throws; each emission starts a
        // separate sync.
        Collection collection = (Collection)object;
        AccountEntryActivity activity = this.activity;
        activity.forumCollection = collection;

        ForumAccountSync.getInstance().syncAccounts(activity, activity.forumCollection).subscribe(new SignInSubscriber());
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {

    }

}
