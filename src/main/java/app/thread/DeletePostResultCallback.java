/*
 * Handles the result of a single-post delete started from ReportOrRenameListener. Both outcomes
 * first clear the fragment's loading indicator. Failure toasts the message unless it is empty.
 * Success toasts the success text, flags the post deleted and removes it from the list.
 */
package app.thread;

import android.content.Context;
import android.widget.Toast;

import app.forum.core.StringUtils;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import moderation.PostDeleteHelper;

public final class DeletePostResultCallback implements PostDeleteHelper.Callback {
    public final ThreadFragment host;
    public final PostData post;

    public DeletePostResultCallback(ThreadFragment host, PostData post) {
        this.host = host;
        this.post = post;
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
        post.isDeleted = true;
        // The first argument is fixed at false here, whereas DeletePostCallback passes the
        // notifyAfter flag it was built with.
        host.removePostsFromList(false, post);
        host.adapter.notifyDataSetChanged();
    }
}
