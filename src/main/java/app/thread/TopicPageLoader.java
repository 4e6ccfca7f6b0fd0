/*
 * A Func1 step applied to a loaded Topic. When d_2.U accepts the topic's post list, it refetches a
 * block of posts around the fragment's lastPostIndex. Otherwise it re-emits the topic unchanged.
 */
package app.thread;

import com.melvodex.postlib.model.Topic;

import rx.Observable;
import rx.functions.Func1;

import androidx.navigation.fragment.d_2;

public final class TopicPageLoader implements Func1<Topic, Observable<Topic>> {
    public final ThreadFragment fragment;

    public TopicPageLoader(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final Observable<Topic> call(Topic t) {
        if (d_2.U(t.getPostDatas())) {
            // The start is lastPostIndex rounded down to a multiple of ten, and the end is
            // (lastPostIndex+1) rounded down, plus ten, minus one. For example, 23 gives 20 to 29,
            // but 9 gives 0 to 19 because 10 already crosses into the next block.
            int 最后页 = (fragment.lastPostIndex + 1) / 10 * 10 + 10;
            return fragment.fetchPosts(fragment.lastPostIndex / 10 * 10, 最后页 - 1, false);
        }
        return Observable.just(t);
    }
}
