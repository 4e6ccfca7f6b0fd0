/*
 * Password sign-in callback for MessageFetchTask: on success it makes the signed-in status the
 * task's forumStatus, and on error it clears loginOk so run returns before fetching.
 */
package messaging;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SignInAction;

public final class PasswordLoginCallback implements SignInAction.SignInCallback {
    public final MessageFetchTask task;

    public PasswordLoginCallback(MessageFetchTask messageFetchTask) {
        this.task = messageFetchTask;
    }

    @Override
    public final void onSuccess(ForumStatus forumStatus) {
        task.forumStatus = forumStatus;
    }

    @Override
    public final void onError(int errorCode, String errorMessage, String ssoLoginErrorCode) {
        task.loginOk = false;

    }
}
