/*
 * Rx action that, on subscription with an Emitter, builds the feed URL from the owner's context,
 * type, page and timestamp and issues a GET. ObservableResponseHandler turns the response into the
 * single emitted result.
 */
package app.feed3;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ApiUrlBuilder;

import rx.Emitter;
import rx.functions.Action1;

public final class FeedLoadAction implements Action1 {

    public final FeedParser owner;
    /**
     * Also passed to parseFeed to choose how the response is read.
     */
    public final int type;
    public final int page;
    public final long timestamp;

    public FeedLoadAction(FeedParser owner, int type, int page, long timeStamp) {
        this.owner = owner;
        this.type = type;
        this.page = page;
        this.timestamp = timeStamp;
    }

    @Override
    public void call(Object arg) {
        Emitter emitter = (Emitter) arg;
        String url = ApiUrlBuilder.feedUrl(owner.context, type, page, timestamp);
        OkTkAjaxAction action = new OkTkAjaxAction(owner.context);
        action.getObject(url, new ObservableResponseHandler(this, emitter));
    }
}
