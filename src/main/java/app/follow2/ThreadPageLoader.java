/*
 * Loads one page of a thread through the "get_thread" plugin and emits the raw engine response via
 * ThreadResponseEmitter, leaving callers to check and parse it.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Emitter;
import rx.functions.Action1;

public final class ThreadPageLoader implements Action1<Emitter<EngineResponse>> {
    public final ThreadApi api;
    public final String topicId;
    /**
     * This is an item offset, not a page number; it is converted when the request is built.
     */
    public final int page;


    public ThreadPageLoader(ThreadApi api, String topicId, int page) {
        this.api = api;
        this.topicId = topicId;
        this.page = page;
    }

    @Override
    public void call(Emitter<EngineResponse> emitter) {
        final MelvodexEngine engine = new MelvodexEngine(new ThreadResponseEmitter(emitter), api.forumStatus, api.context, null);
        final Map<String, Object> params = new LinkedHashMap<>();
        params.put("topicId", topicId);
        // turns the item offset into a 1-based page number
        params.put("page", page / ThreadApi.PER_PAGE + 1);
        params.put("perPage", ThreadApi.PER_PAGE);
        if (api.forumStatus.isSupportBBCode()) {
            params.put("returnHtml", true);
        }
        engine.callPlugin("get_thread", params, MelvodexEngine.PluginType.JSON);
    }
}
