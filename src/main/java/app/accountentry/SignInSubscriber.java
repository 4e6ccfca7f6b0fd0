/*
 * An RxJava subscriber whose three callbacks are empty, so subscribing with it only starts the
 * work and discards every outcome.
 */
package app.accountentry;

import rx.Subscriber;

/**
 * Runs the entry screen's account sync; the sync keeps what it gets, so its result and errors end
 * here.
 */
public final class SignInSubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object result) {
    }
}
