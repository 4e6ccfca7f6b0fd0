/*
 * Rx subscriber that calls the handler's onActionCompleted only when an emitted value is true;
 * completion and errors are both ignored.
 */
package app.feed;

import app.card.CardActionHandler;
import rx.Subscriber;

public final class BooleanResultSubscriber extends Subscriber {
    public final CardActionHandler listener;

    public BooleanResultSubscriber(FeedAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        if ((Boolean) o) {
            listener.onActionCompleted();
        }
    }
}
