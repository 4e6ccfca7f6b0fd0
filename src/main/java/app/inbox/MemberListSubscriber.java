/*
 * Handles the first member collection for TKSelectMemberActivity: when d_2.d0 accepts it, the
 * adapter's groups are replaced, refreshed and expanded. Whatever the result, it then runs
 * FollowManager's preload observable on the io scheduler. That result is delivered on the Android
 * main thread, bound to the activity lifecycle, to an ExpandAllSubscriber.
 */
package app.inbox;

import com.syledor.tapatalkpro.directory.message.TKSelectMemberActivity;

import java.util.Collection;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.navigation.fragment.d_2;
import app.follow2.FollowManager;

public final class MemberListSubscriber extends Subscriber<Collection> {
    public final TKSelectMemberActivity activity;

    public MemberListSubscriber(TKSelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override public final void onCompleted() {
    }

    @Override public final void onError(Throwable e) {
    }

    @Override public final void onNext(Collection a) {
        TKSelectMemberActivity activity = this.activity;
        if (d_2.d0(a)) {
            activity.adapter.groupList.clear();
            activity.adapter.groupList.addAll(a);
            activity.adapter.notifyDataSetChanged();
            activity.expandableManager.expandAll();
        }

        FollowManager manager = new FollowManager(activity);
        // Runs even when the first collection was rejected; ExpandAllSubscriber only applies its
        // result while the placeholder group is still first.
        manager.createPreloadObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindLifecycle()).subscribe(new ExpandAllSubscriber(this));
    }
}
