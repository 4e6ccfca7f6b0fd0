/*
 * Inserts an emitted item into the thread list directly after the post whose floor equals the
 * position given at construction. Completion and errors are ignored.
 */
package app.thread;

import com.melvodex.postlib.model.PostData;

import app.forum.core.DebugLog;
import model.InsertedPostItem;
import rx.Subscriber;

public final class InsertPostSubscriber extends Subscriber {
    public final ThreadFragment host;
    public final int position;

    public InsertPostSubscriber(ThreadFragment host, int position) {
        super();
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onCompleted() {}

    @Override
    public final void onError(Throwable e) {}

    @Override
    public final void onNext(Object item) {
        InsertedPostItem postData = (InsertedPostItem) item;
        // A null emission is ignored.
        if (postData != null) {
            ThreadFragment host = this.host;
            if (host.adapter.getItems().size() != 0) {
                // Example: with items [post floor 1, post floor 2] and position 2, the match at
                // index 1 inserts the item at index 2, then the adapter is refreshed and the list
                // is logged.
                for (int i = 0; i < host.adapter.getItems().size(); i++) {
                    // Entries that aren't PostData, such as items inserted earlier, are skipped,
                    // so matching by floor applies only to real posts.
                    if (!(host.adapter.getItems().get(i) instanceof PostData) || ((PostData) host.adapter.getItems().get(i)).floor != position) continue;
                    host.adapter.getItems().add(i + 1, postData);
                    host.adapter.notifyDataSetChanged();
                    DebugLog.log(host.adapter.getItems());
                }
            }
        }
    }
}
