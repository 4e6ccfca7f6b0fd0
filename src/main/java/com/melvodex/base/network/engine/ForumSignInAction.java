/*
 * Runs the saved-account sign-in of a forum as an Rx chain subscribed on the io scheduler. The
 * SignInSubscriber is built from the application context, so no screen context is held. A
 * signed-in status emitted by ForumStatusLoginSubscribe is handed to ForumNavigator's update; the
 * error handler does nothing.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import app.forum.core.ForumNavigator;
import app.forum.core.ForumStatusLoginSubscribe;
import app.forum.core.SignInSubscriber;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Signs in to an opened forum with the account saved for it (the status chain's sign-in step), in
 * the background; the signed-in status is kept for this run, a failure leaves the status as it is.
 */
public final class ForumSignInAction {
    public final Context context;
    public final ForumStatus forumStatus;

    public ForumSignInAction(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    public void execute(boolean flag1, boolean flag2, boolean flag3) {
        SignInSubscriber params = new SignInSubscriber(context.getApplicationContext(), forumStatus.melvodexForum);
        params.forumStatus = forumStatus;
        // There is no observeOn, so the update runs on whatever thread ForumStatusLoginSubscribe
        // emits from, possibly a background thread.
        Observable.create(new ForumStatusLoginSubscribe(params, forumStatus)).subscribeOn(Schedulers.io())
                .subscribe(status -> ForumNavigator.Holder.INSTANCE.update((ForumStatus) status), error -> { });
    }
}
