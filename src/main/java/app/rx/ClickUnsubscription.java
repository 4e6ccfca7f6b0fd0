/*
 * Ends a click stream by removing the click listener from the owning ViewClickOnSubscribe's view.
 * As a MainThreadSubscription, onUnsubscribe runs on the Android main thread.
 */
package app.rx;

import rx.android.MainThreadSubscription;

public final class ClickUnsubscription extends MainThreadSubscription {
    public final ViewClickOnSubscribe owner;

    public ClickUnsubscription(ViewClickOnSubscribe viewClickOnSubscribe) {
        super();
        this.owner = viewClickOnSubscribe;
    }

    @Override
    public final void onUnsubscribe() {
        this.owner.view.setOnClickListener(null);
    }
}
