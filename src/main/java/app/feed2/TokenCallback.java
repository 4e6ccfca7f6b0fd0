/*
 * A subscriber that ignores every event, so a follow started from a card runs with nothing done on
 * its result or error.
 */
package app.feed2;

import rx.Subscriber;

/**
 * Takes the result of a follow started from a card; the card needs no answer.
 */
public final class TokenCallback extends Subscriber<Object> {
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
