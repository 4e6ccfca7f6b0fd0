/*
 * Replaces the presenter's shared item list with the given sections. It then emits, in list order,
 * only the sections whose type is in the owner's type set, and completes.
 */
package app.feed2;

import java.util.Iterator;
import java.util.List;

import app.home.ForumHomeData;
import rx.Emitter;
import rx.functions.Action1;

public final class FilteredTopicEmitter implements Action1 {
    public final FeedPresenterState owner;
    public final List topics;

    public FilteredTopicEmitter(FeedPresenterState owner, List topics) {
        this.owner = owner;
        this.topics = topics;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object o) {
        Emitter emitter = (Emitter) o;
        List items = owner.presenter.items;
        items.clear();
        items.addAll(topics);
        Iterator<ForumHomeData> iterator = topics.iterator();
        while (iterator.hasNext()) {
            ForumHomeData next = iterator.next();
            // Sections whose type is not in the set still go into the presenter list but are never
            // emitted.
            if (owner.types.contains(next.type)) {
                emitter.onNext(next);
                try {
                    // Each emitted section is followed by a half-second sleep on the subscribing
                    // thread, so four matching sections take about two seconds before completion.
                    // An interrupt is only logged, and the loop goes on.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        emitter.onCompleted();
    }
}
