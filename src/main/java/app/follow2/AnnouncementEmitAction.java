/*
 * Emits one Topic, parsed from a stored engine response, onto an Rx emitter. It uses the ThreadApi
 * held by the observable factory that created it.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.postlib.model.Topic;

import rx.Emitter;
import rx.functions.Action1;

public final class AnnouncementEmitAction implements Action1<Emitter<Topic>> {
    public final ResponseToAnnouncementObservable source;
    public final EngineResponse response;

    public AnnouncementEmitAction(ResponseToAnnouncementObservable source, EngineResponse response) {
        this.source = source;
        this.response = response;
    }

    @Override
    public void call(Emitter<Topic> emitter) {
        // Passing true makes emitTopic call setAnn(true) on a successfully parsed topic, so the
        // result is flagged as an announcement.
        ThreadApi.emitTopic(source.api, response, emitter, true);
    }
}
