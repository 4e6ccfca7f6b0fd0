/*
 * For each emitted forum list, passes a forum-list update action to the static e0_2.p call.
 * Completion and errors do nothing.
 */
package forums;

import rx.Subscriber;

/**
 * Tells the screens that the forum list changed once the synced forums are saved.
 */
public final class ForumSyncSubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object forums) {
        kotlinx.coroutines.e0_2.p("com.syledor.tapatalkpro.activity|update_forum_list");
    }
}
