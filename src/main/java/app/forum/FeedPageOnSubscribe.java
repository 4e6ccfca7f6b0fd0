/*
 * Cold-Observable source for one feed page. Each subscription calls ForumFeedLoader.loadPage
 * synchronously, then emits the page and completes, or signals an error when the load gives null.
 */
package app.forum;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Emits one page of the home feed, loaded on the subscribing thread, then completes; a failed
 * request is an error.
 */
public final class FeedPageOnSubscribe implements Action1<Emitter<ForumFeedLoader.FeedPage>> {
    public final ForumFeedLoader loader;
    public final int page;
    public final String token;

    public FeedPageOnSubscribe(ForumFeedLoader loader, int page, String token) {
        this.loader = loader;
        this.page = page;
        this.token = token;
    }

    @Override
    public void call(Emitter<ForumFeedLoader.FeedPage> emitter) {
        // loadPage blocks until the reply arrives, so the thread that subscribes carries the
        // network call.
        ForumFeedLoader.FeedPage feedPage = loader.loadPage(page, token);
        if (feedPage == null) {
            // A null page means the request or the reply failed. The error names the page number,
            // for example "feed page 3 not loaded".
            emitter.onError(new IllegalStateException("feed page " + page + " not loaded"));
            return;
        }
        // Exactly one item is emitted before completion; an empty page is still a page, not an
        // error.
        emitter.onNext(feedPage);
        emitter.onCompleted();
    }
}
