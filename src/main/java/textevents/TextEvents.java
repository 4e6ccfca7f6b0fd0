/*
 * Wraps a TextView's TextWatcher as an RxJava 1 Observable that emits the Editable after every
 * change. Each subscription adds its own watcher, and its cancellation removes it.
 */
package textevents;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Emitter;
import rx.Observable;

/**
 * A text view's changes as an Observable.
 */
public final class TextEvents {

    /** The text after each change; the watcher is removed when the subscription ends. */
    public static Observable<Editable> afterTextChangeEvents(TextView view) {
        // LATEST backpressure keeps only the newest text when the subscriber falls behind,
        // dropping the older ones.
        return Observable.create(emitter -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    emitter.onNext(s);
                }
            };
            view.addTextChangedListener(watcher);
            // Without this removal, the view would keep the watcher and go on emitting after
            // unsubscribe.
            emitter.setCancellation(() -> view.removeTextChangedListener(watcher));
        }, Emitter.BackpressureMode.LATEST);
    }
}
