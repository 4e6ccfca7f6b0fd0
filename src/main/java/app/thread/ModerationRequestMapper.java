/*
 * Maps each TopicDeleteParams from the delete dialog to a new buffering Observable built from
 * MoveTopicAction with the fragment and those parameters. The chosen delete type and reason thus
 * reach the next stage of the stream.
 */
package app.thread;

import model.TopicDeleteParams;
import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class ModerationRequestMapper implements Func1 {
    public final ThreadFragment host;

    public ModerationRequestMapper(ThreadFragment host) {
        this.host = host;
    }

    @Override
    public final Object call(Object o) {
        TopicDeleteParams request = (TopicDeleteParams) o;
        int i = ThreadFragment.INITIAL_INDEX;
        ThreadFragment host = this.host;
        host.getClass();
        return Observable.create(
                new MoveTopicAction(host, request), Emitter.BackpressureMode.BUFFER);
    }
}
