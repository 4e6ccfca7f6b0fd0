/*
 * A Func1 that maps each ForumStatus to a new Observable backed by ForumStatusLoginSubscribe, so a
 * status stream can be chained into sign-in; Observable.create defers the login until
 * subscription.
 */
package app.forum.core;

import com.melvodex.base.forum.ForumStatus;

import rx.Observable;
import rx.functions.Func1;

public final class ForumStatusToLoginObservable implements Func1 {
    public final SignInSubscriber loadParams;

    public ForumStatusToLoginObservable(SignInSubscriber signInSubscriber) {
        this.loadParams = signInSubscriber;
    }

    @Override
    public final Object call(Object obj) {
        ForumStatus forumStatus = (ForumStatus) obj;
        return Observable.create(new ForumStatusLoginSubscribe(this.loadParams, forumStatus));
    }
}
