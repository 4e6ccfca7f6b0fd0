/*
 * Receives the result of an unfollow and discards it: values, completion and errors all end with
 * nothing shown.
 */
package app.feed;

import rx.Subscriber;

/**
 * Ends an unfollow started from a card menu; the unfollow's event already updated the feed.
 */
public final class UnfollowSubscriber extends Subscriber<Boolean> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Boolean unfollowed) {
    }
}
