/*
 * Builds the positional parameter list for a get_message call and runs it on a new engine, whose
 * handler is a GetMessageCallback bound to this request and the subscriber's emitter. The list
 * holds the message id, then extra only when the forum's API level is 3 or more and extra is
 * non-empty, then true when the forum supports BBCode.
 */
package app.pm;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import app.forum.core.StringUtils;
import rx.Emitter;
import rx.functions.Action1;

/**
 * Object wrapping of action - fetching detailed
 * message body of given id (and extra ID)
 */
public final class GetMessageRequest implements
        Action1<Emitter<EngineResponse>> {

    // internal params
    public final PmApi service;
    // request params
    public final String messageId;
    public final String extra;

    public GetMessageRequest(
            PmApi service,
            String id,
            String extra
    ) {
        this.service = service;
        this.messageId = id;
        this.extra = extra;
    }

    @Override
    public void call(Emitter<EngineResponse> emitter) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(messageId);

        // Example: API level 2 with BBCode gives [id, true], while level 3 with extra "x" and no
        // BBCode gives [id, "x"].
        if (service.forumStatus.getApiLevel() >= 3
                && !StringUtils.isEmpty(extra)) {
            params.add(extra);
        }
        if (service.forumStatus.isSupportBBCode()) {
            params.add(true);
        }

        MelvodexEngine melvodexEngine = new MelvodexEngine(
                new GetMessageCallback(this, emitter),
                service.forumStatus,
                service.context,
                null
        );

        melvodexEngine.call(
                "get_message",
                params
        );
    }
}
