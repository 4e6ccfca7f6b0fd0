/*
 * Runs the request behind PrefixFetchFunc. It builds a ThreadApi for the activity's forum status,
 * wraps the emitter in PrefixEmitterCallback, and makes a get_thread_by_unread engine call whose
 * reply reaches that emitter through ThreadCallbackAdapter.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

import app.follow2.ThreadApi;
import app.follow2.ThreadCallbackAdapter;
import app.forum.core.StringUtils;

public final class PrefixFetchAction implements Action1<Emitter<String>> {
    public final PrefixFetchFunc parent;

    public PrefixFetchAction(PrefixFetchFunc parent) {
        this.parent = parent;
    }

    @Override
    public final void call(Emitter<String> emitter) {
        ForumStatus forumStatus = parent.activity.forumStatus;
        ThreadApi threadApi = new ThreadApi(parent.activity.context, forumStatus);
        ThreadApi.TopicCallback callback = new PrefixEmitterCallback(emitter);
        MelvodexEngine engine = new MelvodexEngine(
                new ThreadCallbackAdapter(threadApi, callback),
                forumStatus,
                threadApi.context,
                null
        );
        // The parameter order is fixed: the keyword encoded by StringUtils, the number 10, and
        // then true only if the forum supports BBCode. A forum without BBCode therefore gets two
        // parameters.
        ArrayList<Object> params = new ArrayList<>();
        params.add(StringUtils.encode(parent.keyword));
        params.add(10);
        if (forumStatus.isSupportBBCode()) {
            params.add(true);
        }
        engine.call("get_thread_by_unread", params);
    }
}
