/*
 * parse runs first and turns a JSONObject into a FeedResult through parseFeed; any other input
 * gives null. onSuccess then passes that result, or null, to the owner's listener cast as
 * RecommendForumsCallback. Nothing is delivered when the listener is unset.
 */
package app.feed3;

import app.feedmodel.FeedResult;
import app.blog.feed.RecommendForumsCallback;

import com.melvodex.base.network.action.AjaxActionHelper;

import org.json.JSONObject;

/**
 * Response handler that parses a feed response and passes the result
 * to the feed listener of its {@link FeedParser}.
 */
public final class ParsedResponseHandler extends AjaxActionHelper.AjaxCallback {

    public final FeedParser owner;
    /**
     * Passed to parseFeed as its type argument.
     */
    public final int requestId;

    public ParsedResponseHandler(FeedParser owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(Object response) {
        FeedResult result = (FeedResult) response;
        FeedParser.FeedListener callback = owner.listener;
        if (callback != null) {
            // Both branches pass the same value, since result is null whenever response is null.
            if (response != null) {
                ((RecommendForumsCallback) callback).onRecommendedForumsLoaded(result);
            } else {
                ((RecommendForumsCallback) callback).onRecommendedForumsLoaded(null);
            }
        }
    }

    @Override
    public Object parse(Object raw) {
        if (raw instanceof JSONObject) {
            return FeedParser.parseFeed(owner, (JSONObject) raw, requestId);
        }
        return null;
    }
}
