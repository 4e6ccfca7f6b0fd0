/*
 * Turns a Boolean into the delete-topic Observable: true builds it from DeleteTopicAction, false
 * from DeleteTopicAction2, and both buffer emissions under backpressure.
 */
package app.thread;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class BooleanToDialogMapper implements Func1 {
    public final ThreadFragment host;

    public BooleanToDialogMapper(ThreadFragment host) {
        this.host = host;
    }

    @Override
    public final Object call(Object o) {
        // A null value fails here on unboxing.
        boolean needPermd = (Boolean) o;
        if (needPermd) {
            return Observable.create(new DeleteTopicAction(host), Emitter.BackpressureMode.BUFFER);
        } else {
            return Observable.create(new DeleteTopicAction2(host), Emitter.BackpressureMode.BUFFER);
        }
    }
}
