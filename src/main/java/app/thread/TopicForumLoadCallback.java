/*
 * Receives the result of a forum load for a TopicSubscriptionHelper. Errors are shown as a short
 * toast on the helper's activity. A non-null ForumStatus is stored on the helper for
 * subscribeTopic to use, while a null result keeps the previous status.
 */
package app.thread;

import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;

import app.forum.core.ForumActionRequest;
import app.forum.core.StringUtils;

public final class TopicForumLoadCallback implements ForumActionRequest.ForumLoadCallback {
    public final TopicSubscriptionHelper forumLoadFragment;

    public TopicForumLoadCallback(TopicSubscriptionHelper forumLoadFragment, String logTag) {
        this.forumLoadFragment = forumLoadFragment;
    }

    @Override
    public final void onError(int returnMsg, String errorMsg) {
        Toast.makeText(forumLoadFragment.activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(ForumStatus forum) {
        if (forum == null) {
            return;
        }
        forumLoadFragment.forumStatus = forum;
        if (forum.isLogin()) {
            int userId = StringUtils.defaultValue;
        }
    }
}
