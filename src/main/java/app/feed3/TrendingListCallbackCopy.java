/*
 * Processes the trending list response in two stages. parse builds a FeedResult with
 * TrendingParser only when the response parses, reports success and carries data; otherwise it
 * returns null. onSuccess casts what it receives to FeedResult and hands it to the listener.
 */
package app.feed3;

import org.json.JSONObject;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import app.feedmodel.FeedResult;
import app.trending.TrendingLoader;

/**
 * Callback for trending list request.
 */
public final class TrendingListCallbackCopy extends AjaxActionHelper.AjaxCallback {
    
    public final TrendingParser parser;
    public final TrendingParser.TrendingListener listener;
    
    public TrendingListCallbackCopy(TrendingParser parser, 
            TrendingLoader.TrendingCallback listener) {
        super();
        this.parser = parser;
        // Only a TrendingLoader.TrendingCallback can be stored here through the constructor, so
        // the cast in onSuccess succeeds.
        this.listener = listener;
    }
    
    @Override
    public void onSuccess(Object o) {
        FeedResult trendingHolder = (FeedResult) o;
        // With no listener the result is discarded. A null FeedResult is still delivered to a
        // present listener.
        if(listener != null) {
            ((TrendingLoader.TrendingCallback) listener).onTrendingLoaded(trendingHolder);
        }
    }
    
    @Override
    public Object parse(Object object) {
        FeedResult response = null;
        EngineResponse2 result = EngineResponse2.parse(object);
        // A failed parse, an unsuccessful response or missing data all leave the result null.
        if(result != null && result.success) {
            JSONObject responseObject = result.data;
            if(responseObject != null) {
                response = TrendingParser.parseTrending(parser, responseObject);
            }
        }
        return response;
    }
}
