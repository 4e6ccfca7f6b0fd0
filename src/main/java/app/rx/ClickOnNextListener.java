/*
 * Turns each click into onNext(null) on the held subscriber, but only while it is still
 * subscribed, so clicks after unsubscribing deliver nothing.
 */
package app.rx;

import android.view.View;

import rx.Subscriber;

public final class ClickOnNextListener implements View.OnClickListener {
    public final Subscriber subscriber;

    public ClickOnNextListener(Subscriber subscriber) {
        super();
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(View view) {
        Subscriber subscriber = this.subscriber;
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(null);
        }
    }
}
