/*
 * Connects a ThreadApi topic callback to an Rx emitter. A topic yields its prefix string and then
 * completion, and an error yields a TkRxException with an empty message.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.base.util.TkRxException;
import com.melvodex.postlib.model.Topic;

import rx.Emitter;

import app.follow2.ThreadApi;

public final class PrefixEmitterCallback implements ThreadApi.TopicCallback {
    public final Emitter<String> emitter;

    public PrefixEmitterCallback(Emitter<String> emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onTopic(Topic topic) {
        String prefix = topic.getPrefix();
        emitter.onNext(prefix);
        emitter.onCompleted();
    }

    @Override
    public final void onError2() {
        // No detail from the failure reaches the subscriber.
        TkRxException exception = new TkRxException("");
        emitter.onError(exception);
    }
}
