/*
 * A Func1 step that removes from a Topic every post whose id already has a non-null entry in the
 * fragment's postById map. It then re-emits the same Topic object, keeping the order of the posts
 * that remain.
 */
package app.thread;

import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public final class TopicPostFilter implements Func1<Topic, Observable<Topic>> {
    public final ThreadFragment fragment;

    public TopicPostFilter(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final Observable<Topic> call(Topic t) {
        ArrayList<PostData> postList = new ArrayList<>();
        for (PostData post : t.getPostDatas()) {
            // A key mapped to a null value counts as absent too, since only get(...) == null is
            // checked.
            if (fragment.postById.get(post.getPostId()) == null) {
                postList.add(post);
            }
        }
        // The topic's own list is cleared and refilled in place, so any holder of that list sees
        // the filtered contents.
        t.getPostDatas().clear();
        t.getPostDatas().addAll(postList);
        return Observable.just(t);
    }
}
