/*
 * All three handlers are empty, so neither a value nor an error from the stream is acted on here.
 */
package com.melvodex.base.network.action;

import rx.Subscriber;

/**
 * Ends the push token request; the token itself goes to its task's listeners.
 */
public final class FirebaseTokenSubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
    }
}
