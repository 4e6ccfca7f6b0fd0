/*
 * Passes each emitted URL to LinkRouter with the fragment's activity, forum status and topic, plus
 * the post given at construction. Errors and completion are ignored, so a failed emission opens
 * nothing.
 */
package app.thread;

import com.melvodex.postlib.model.PostData;

import rx.Subscriber;

import com.syledor.tapatalkpro.link.LinkRouter;

public final class LinkClickSubscriber extends Subscriber<String> {
    public final ThreadFragment fragment;
    public final PostData post;

    public LinkClickSubscriber(ThreadFragment fragment, PostData post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override public final void onCompleted() {}

    @Override public final void onError(Throwable e) {}

    @Override public final void onNext(String url) {
        ThreadFragment fragment = this.fragment;
        LinkRouter.openLink(fragment.activity, fragment.forumStatus, url, fragment.topic, post);
    }
}
