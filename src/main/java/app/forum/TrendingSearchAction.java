package app.forum;

import com.melvodex.base.network.action.AjaxActionHelper;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Rx action that fetches trending topics from the
 * server using the given search key, page number,
 * and timestamp.
 * 
 * <p>The request is sent via {@link AjaxActionHelper}
 * and the response is parsed by
 * {@link TrendingSearchCallback}.
 * 
 * @see TrendingSearchCallback
 */
public final class TrendingSearchAction implements Action1 {

    public final ForumRequestContext context;
    public final String key;
    public final int page;
    public final long timestamp;

    public TrendingSearchAction(ForumRequestContext context, String key, int page, long timestamp) {
        this.context = context;
        this.key = key;
        this.page = page;
        this.timestamp = timestamp;
    }

    @Override
    public final void call(Object obj) {
        // The Rx emitter is passed in as the action argument; the callback emits into it.
        Emitter emitter = (Emitter) obj;
        ForumRequestContext ctx = context;
        androidx.appcompat.widget.x_2 paramsBuilder = androidx.appcompat.widget.x_2.d(ctx.context);
        // The page and timestamp sent here are read back from this action by the callback.
        paramsBuilder.e(true, true);
        HashMap<String, Object> params = paramsBuilder.b();
        // These are put after the builder's defaults, so they replace any built-in entries with
        // the same names.
        params.put("key", key);
        params.put("page", Integer.valueOf(page));
        params.put("timestamp", Long.valueOf(timestamp));
        new AjaxActionHelper(ctx.context)
                .postForm("https://api.service.example/search_trending_v2", params,
                        new TrendingSearchCallback(this, emitter));
    }
}
