/*
 * Builds the trending-list address for one kind of list and hands the request to an HTTP action.
 * The reply goes through a TrendingListCallback, which pairs a TrendingParser with the caller's
 * TrendingCallback, so parsing and delivery stay out of this class. The activity given at
 * construction is the context for both the address and the request.
 */
package app.trending;

import android.app.Activity;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import app.feed3.TrendingListCallback;
import app.feed3.TrendingParser;
import app.feedmodel.FeedResult;

/**
 * Loads a trending list; the page comes back through a TrendingCallback.
 */
public final class TrendingLoader {
    public final Activity activity;

    public interface TrendingCallback extends TrendingParser.TrendingListener {
        /** The page, or null when it could not be loaded. */
        void onTrendingLoaded(FeedResult result);
    }

    public TrendingLoader(Activity activity) {
        this.activity = activity;
    }

    /** The popular topics of the given kind (2: of all forums); the answer comes on the main thread. */
    public void load(int type, TrendingCallback callback) {
        // The kind is appended with "&", so it joins the query string that the built address
        // already carries; a kind of 2 ends the address with "&type=2".
        String url = HttpEngine.buildUrl(activity, "https://apis.forumhub.example/api/trending/list", true, true, true) + "&type=" + type;
        new OkTkAjaxAction(activity).getObject(url, new TrendingListCallback(new TrendingParser(activity), callback));
    }
}
