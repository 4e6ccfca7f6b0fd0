/*
 * An rx Subscriber whose three callbacks all do nothing, so any result, completion or error of the
 * call it subscribes to is dropped.
 */
package notification;

import rx.Subscriber;

/**
 * Ends a follow change made from a notification's menu; the list was updated already, so the
 * reply, or a failure, changes nothing more.
 */
public final class SsoStatusCallback extends Subscriber<Object> {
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
