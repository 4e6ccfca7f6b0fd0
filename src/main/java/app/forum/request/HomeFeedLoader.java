package app.forum.request;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Runs on subscribe: posts fid to home_feed and builds the four home sections in HomeFeedCallback.
 */
public final class HomeFeedLoader implements Action1 {
    public final FeedViewContext feedContext;
    public final String fid;

    public HomeFeedLoader(FeedViewContext feedContext, String fid) {
        this.feedContext = feedContext;
        this.fid = fid;
    }

    @Override
    public void call(Object emitter) {
        AjaxActionHelper action = new AjaxActionHelper(feedContext.appContext);
        androidx.appcompat.widget.x_2 paramsBuilder = androidx.appcompat.widget.x_2.d(feedContext.appContext);
        paramsBuilder.e(true, true);
        HashMap params = paramsBuilder.b();
        params.put("fid", this.fid);
        OkTkAjaxAction requestAction = action.ajaxAction;
        // Sets a 10000 ms timeout on this request only, when the helper exposes an ajax action.
        if (requestAction != null) {
            requestAction.timeoutMillis = 10000L;
        }
        action.postForm("https://api.forum-service.example/api/home_feed", params, new HomeFeedCallback(this, (Emitter) emitter));
    }
}
