/*
 * Requests the thread that contains a given post through the "get_thread_by_post" plugin.
 * ResponseEmitterCallback emits the raw engine response once, then completes.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Emitter;
import rx.functions.Action1;

public final class ThreadByPostLoader implements Action1<Emitter<EngineResponse>> {
    public final ThreadApi api;
    public final String postId;
    public final int perPage;

    public ThreadByPostLoader(ThreadApi api, String postId) {
        this.api = api;
        this.postId = postId;
        // The page size is fixed at ThreadApi.PER_PAGE, which is 10, and cannot be set by callers.
        this.perPage = ThreadApi.PER_PAGE;
    }

    @Override
    public void call(Emitter<EngineResponse> emitter) {
        final MelvodexEngine engine = new MelvodexEngine(new ResponseEmitterCallback(emitter), api.forumStatus, api.context, null);
        final Map<String, Object> params = new LinkedHashMap<>();
        params.put("postId", postId);
        params.put("perPage", perPage);
        // HTML output is requested only on BBCode forums, as getThread and ThreadPageLoader also
        // do.
        if (api.forumStatus.isSupportBBCode()) {
            params.put("returnHtml", true);
        }
        engine.callPlugin("get_thread_by_post", params, MelvodexEngine.PluginType.JSON);
    }
}
