/*
 * Handles the server reply to a topic delete request, with the response map's "result" flag
 * deciding the outcome. On success it shows a toast, marks the topic deleted, and detaches every
 * post's content layout before refreshing the list. On failure it toasts the server's
 * "result_text", or a default message. The deleted banner is updated after either outcome, while
 * stream errors are only logged.
 */
package app.thread;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import java.util.HashMap;
import java.util.Iterator;

import rx.Subscriber;

import app.forum.core.DebugLog;
import app.forum.core.MapReader;
import app.forum.core.ToastUtils;

public final class TopicDeleteSubscriber extends Subscriber<EngineResponse> {
    public final ThreadFragment fragment;

    public TopicDeleteSubscriber(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onCompleted() {}

    @Override public final void onError(Throwable e) {
        DebugLog.logException(e);
    }

    @Override public final void onNext(EngineResponse response) {
        // The raw response is cast to HashMap with no type check, so the response body must be a
        // map.
        MapReader mapReader = new MapReader((HashMap<?, ?>) response.getResponse());
        // A missing "result" key reads as false, so it is treated as a failure.
        boolean isSucc = mapReader.getBoolean(Boolean.FALSE, "result");
        ThreadFragment fragment = this.fragment;
        if (isSucc) {
            ToastUtils.showToast(fragment.activity, fragment.activity.getString(R.string.delete_successful_msg));
            fragment.topic.setDeleted(true);
            Iterator it = fragment.adapter.getItems().iterator();
            while (it.hasNext()) {
                Object postOrComment = it.next();
                if (postOrComment instanceof PostData) {
                    PostData postData = (PostData) postOrComment;
                    // Empties and drops each PostData's cached content layout; adapter items of
                    // any other type are left as they are.
                    if (postData.contentLayout != null) {
                        postData.contentLayout.removeAllViews();
                        postData.contentLayout = null;
                    }
                }
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(fragment.activity, mapReader.getString("result_text", fragment.activity.getString(R.string.delete_topic_failed)));
        }
        int defaultValue = ThreadFragment.defaultValue;
        // Runs after both outcomes; on success this comes after setDeleted(true) and the list
        // refresh.
        fragment.updateDeletedBanner();
    }
}
