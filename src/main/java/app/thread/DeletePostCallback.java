/*
 * Receives the outcome of a post deletion run through PostDeleteHelper. Both outcomes first clear
 * the fragment's loading indicator. Failure shows the message as a long toast unless it is empty.
 * Success marks the post deleted, removes it from the list with the notifyAfter flag given at
 * construction, and refreshes the adapter.
 */
package app.thread;

import android.content.Context;
import android.widget.Toast;

import app.forum.core.StringUtils;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import moderation.PostDeleteHelper;

public final class DeletePostCallback implements PostDeleteHelper.Callback {
    public final ThreadFragment host;
    public final boolean notifyAfter;
    public final PostData post;

    public DeletePostCallback(ThreadFragment host, PostData post, boolean notifyAfter) {
        this.host = host;
        this.post = post;
        this.notifyAfter = notifyAfter;
    }

    @Override
    public final void onFailure(String msg) {
        ThreadFragment.dismissLoading(host);
        if (!StringUtils.isEmpty(msg)) {
            Toast.makeText(host.activity, msg, 1).show();
        }
    }

    @Override
    public final void onSuccess() {
        ThreadFragment.dismissLoading(host);
        Context context = host.activity;
        Toast.makeText(context, context.getString(R.string.delete_post_successful_msg), 1).show();
        // The flag is set before removePostsFromList runs, so that call already sees the post as
        // deleted.
        post.isDeleted = true;
        host.removePostsFromList(notifyAfter, post);
        host.adapter.notifyDataSetChanged();
    }
}
