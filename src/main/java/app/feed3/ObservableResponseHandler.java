/*
 * Converts one feed response into one ForumHomeData emission followed by completion.
 */
package app.feed3;

import app.home.ForumHomeData;
import app.feedmodel.FeedResult;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.iap.R;

import org.json.JSONObject;

import rx.Emitter;

/**
 * Response handler for the RxJava Observable chain: emits the parsed feed
 * and completes.
 */
public final class ObservableResponseHandler extends AjaxActionHelper.AjaxCallback {

    public final FeedLoadAction owner;
    public final Emitter emitter;

    public ObservableResponseHandler(FeedLoadAction owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object response) {
        ForumHomeData homeData = new ForumHomeData<>(10);
        JSONObject json = null;
        if (response != null) {
            // Any non-null response that is not a JSONObject throws ClassCastException here.
            json = (JSONObject) response;
            // A null result from parseFeed is reported the same way as a missing response, with
            // the network error text.
            FeedResult topicItems = FeedParser.parseFeed(owner.owner, json, owner.type);
            if (topicItems != null) {
                homeData.success = true;
                homeData.items = topicItems;
            } else {
                homeData.success = false;
                homeData.errorMessage = owner.owner.context.getString(R.string.network_error);
            }
        } else {
            homeData.success = false;
            homeData.errorMessage = owner.owner.context.getString(R.string.network_error);
        }
        // Failures are emitted as data with success false, not through onError, so subscribers
        // always get exactly one item and then completion.
        emitter.onNext(homeData);
        emitter.onCompleted();
    }
}
