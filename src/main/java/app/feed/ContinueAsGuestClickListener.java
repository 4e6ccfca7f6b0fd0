/*
 * Handles a dialog button by logging out of one forum in the background, then broadcasting a
 * continue-as-guest event that carries that forum's id. A progress message is shown first and
 * hidden on both outcomes. The logout runs on the io scheduler, and its result is delivered on the
 * main thread, bound to the activity's lifecycle.
 */
package app.feed;

import android.content.DialogInterface;

import base.BaseActivity;
import app.forum.core.EventMessage;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ForumAction;
import com.melvodex.base.network.action.LogoutAction;
import com.melvodex.iap.R;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class ContinueAsGuestClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;
    public final ForumStatus forumStatus;

    public ContinueAsGuestClickListener(BaseActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.showProgress(activity.getString(R.string.connecting_to_server));
        ForumAction forumAction = new ForumAction(activity, forumStatus);
        // The event is posted only when the logout action emits a value. The emitted Boolean is
        // not checked, so true and false are handled alike.
        Observable.create(new LogoutAction(forumAction, true), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isLoggedIn) {
                        activity.hideProgress();
                        int forumId = forumStatus.getId();
                        EventMessage event = new EventMessage("com.syledor.tapatalkpro.activity|continue_as_guest");
                        event.put(forumId, "forumid");
                        kotlinx.coroutines.e0_2.q(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the progress message is hidden; no event is posted.
                        activity.hideProgress();
                    }
                });
    }
}
