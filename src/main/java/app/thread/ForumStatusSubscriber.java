/*
 * Receives the ForumStatus for a thread screen, stores it on the loader's fragment and then starts
 * loading the thread. On error the thread load still starts, using whatever forumStatus the
 * fragment already held.
 */
package app.thread;

import com.melvodex.base.forum.ForumStatus;

import rx.Subscriber;

public final class ForumStatusSubscriber extends Subscriber<ForumStatus> {
    public final ThreadFragment.TopicFragmentStatusLoader loader;

    public ForumStatusSubscriber(ThreadFragment.TopicFragmentStatusLoader loader) {
        this.loader = loader;
    }

    @Override public final void onCompleted() {}

    @Override public final void onError(Throwable e) {
        ThreadFragment.startLoadThread(loader.fragment);
    }

    @Override public final void onNext(ForumStatus forum) {
        loader.fragment.forumStatus = forum;
        ThreadFragment.startLoadThread(loader.fragment);
    }
}
