/*
 * After a forum login attempt, stores the returned ForumStatus on the ThreadFragment and retries
 * the reply, whether or not the login succeeded; the error strings are ignored.
 */
package app.thread;

import com.melvodex.base.forum.ForumStatus;

import login.ForumLoginHelper;

public final class ForumStatusLoginCallback implements ForumLoginHelper.LoginCallback {
    public final ThreadFragment fragment;

    public ForumStatusLoginCallback(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginResult(boolean success, ForumStatus forumStatus, String errorMsg, String returnString, boolean tWsuccessful) {
        fragment.forumStatus = forumStatus;
        fragment.replyToThread();
    }
}
