/*
 * Chooses how to sign a forum status in, then emits the result through ForumStatusLoginCallback.
 * Stored credentials lead to autoLogin, an SSO forum with a user name but no password leads to
 * signInStored, and a user name with a password leads to signIn. In every other case the status is
 * emitted unchanged without any sign-in.
 */
package app.forum.core;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.DatabaseHelper;
import com.melvodex.base.network.action.SignInAction;
import com.melvodex.base.network.engine.MelvodexEngine;

import rx.Observable;
import rx.Subscriber;

public final class ForumStatusLoginSubscribe implements Observable.OnSubscribe {
    public final SignInSubscriber loadParams;
    public final ForumStatus status;

    public ForumStatusLoginSubscribe(SignInSubscriber signInSubscriber, ForumStatus forumStatus) {
        this.loadParams = signInSubscriber;
        this.status = forumStatus;
    }

    @Override
    public final void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        SignInAction loginAction = new SignInAction(this.loadParams.context, this.status, MelvodexEngine.CallMethod.SNC);
        ForumStatusLoginCallback forumStatusLoginCallback = new ForumStatusLoginCallback(this, subscriber);
        ForumStatus forumStatus = this.status;
        String userName = forumStatus.melvodexForum.getUserName();
        // Checked first, so saved credentials win over the SSO and password paths.
        if (DatabaseHelper.hasCredentials(forumStatus)) {
            loginAction.autoLogin(forumStatusLoginCallback);
            return;
        }
        if ((forumStatus.isSsoSign() || forumStatus.isSsoLogin()) && !StringUtils.isEmpty(userName) && !forumStatus.melvodexForum.hasPassword()) {
            loginAction.signInStored(userName, null, null, false, false, false, null, false, forumStatusLoginCallback, null);
            return;
        }
        // For example, an empty user name, or a non-SSO forum with a name but no password, passes
        // the status through unchanged.
        if (StringUtils.isEmpty(userName) || !forumStatus.melvodexForum.hasPassword()) {
            subscriber.onNext(forumStatus);
            subscriber.onCompleted();
        } else {
            // The email is set on the action before signIn is called, so that call has it
            // available.
            loginAction.email = forumStatus.getRegisterEmail();
            loginAction.signIn(userName, forumStatus.melvodexForum.getRawPassword(), false, false, false, false, forumStatusLoginCallback, null);
        }
    }
}
