/*
 * Rx emitter action that requests a topic through the engine and reports the reply through an
 * EmitterEngineCallback bound to the emitter.
 */
package app.forum.request;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class GetTopicAction implements Action1 {
    public final ForumActivityContext requestParams;
    public final String topicId;

    public GetTopicAction(ForumActivityContext requestParams, String topicId) {
        this.requestParams = requestParams;
        this.topicId = topicId;
    }

    @Override
    public void call(Object e) {
        Emitter emitter = (Emitter) e;
        // A fresh engine is built for each call, using the forum status and application context
        // from the shared request parameters.
        MelvodexEngine engine = new MelvodexEngine(
                new EmitterEngineCallback(emitter),
                requestParams.forumStatus,
                requestParams.appContext,
                new com.google.firebase.crashlytics.internal.settings.a_2(requestParams.forumStatus));
        // The arguments are positional: the topic id, followed by two zeros.
        ArrayList arrayList = new ArrayList();
        arrayList.add(topicId);
        arrayList.add(0);
        arrayList.add(0);
        engine.call("get_topic", arrayList);
    }
}
