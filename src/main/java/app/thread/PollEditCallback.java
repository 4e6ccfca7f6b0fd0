/*
 * Login result handler for editing the topic's poll. On success it stores the returned ForumStatus
 * on the fragment, then opens the poll screen for the topic using that status's id.
 */
package app.thread;

import com.syledor.tapatalkpro.forum.thread.ThreadPollActivity;
import com.melvodex.base.forum.ForumStatus;

import login.ForumLoginHelper;

public final class PollEditCallback implements ForumLoginHelper.LoginCallback {
    public final ThreadFragment host;

    public PollEditCallback(ThreadFragment host) {
        this.host = host;
    }

    @Override
    public final void onLoginResult(boolean success, ForumStatus forumStatus, String msg, String username, boolean isPasswordCorrect) {
        ThreadFragment host = this.host;
        // The poll screen opens only on success, using the returned status.
        if (!success) {
            return;
        }
        // The status is stored first, so later calls from the fragment use the status returned by
        // this login rather than the earlier one.
        host.forumStatus = forumStatus;
        ThreadPollActivity.open(host.activity, forumStatus.getId(), host.topic);
    }
}
