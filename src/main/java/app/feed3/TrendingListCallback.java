/*
 * Handles the trending list request in two steps. parse turns the raw response into a FeedResult
 * through TrendingParser when it parses and reports success, and returns null otherwise. onSuccess
 * casts the object it receives to FeedResult and passes it to the listener.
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
public final class TrendingListCallback extends AjaxActionHelper.AjaxCallback {
    
    public final TrendingParser parser;
    public final TrendingParser.TrendingListener listener;
    
    public TrendingListCallback(TrendingParser parser, 
            TrendingLoader.TrendingCallback listener) {
        super();
        this.parser = parser;
        // Stored as TrendingListener but cast back to TrendingLoader.TrendingCallback in
        // onSuccess. The constructor accepts only that type, so the cast holds.
        this.listener = listener;
    }
    
    @Override
    public void onSuccess(Object o) {
        FeedResult trendingHolder = (FeedResult) o;
        // A null listener drops the result, while a null FeedResult is still passed on.
        if(listener != null) {
            ((TrendingLoader.TrendingCallback) listener).onTrendingLoaded(trendingHolder);
        }
    }
    
    @Override
    public Object parse(Object object) {
        FeedResult response = null;
        EngineResponse2 result = EngineResponse2.parse(object);
        // An unparsable or unsuccessful response, or one with null data, gives null rather than an
        // empty result.
        if(result != null && result.success) {
            JSONObject responseObject = result.data;
            if(responseObject != null) {
                response = TrendingParser.parseTrending(parser, responseObject);
            }
        }
        return response;
    }
}
