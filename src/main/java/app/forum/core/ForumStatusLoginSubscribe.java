package app.forum.core;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.AutoLoginHelper;
import com.melvodex.base.network.action.ForumLoginAction;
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
        ForumLoginAction loginAction = new ForumLoginAction(this.loadParams.context, this.status, MelvodexEngine.CallMethod.SNC);
        ForumStatusLoginCallback forumStatusLoginCallback = new ForumStatusLoginCallback(this, subscriber);
        ForumStatus forumStatus = this.status;
        String userName = forumStatus.melvodexForum.getUserName();
        if (AutoLoginHelper.shouldAutoLogin(forumStatus)) {
            loginAction.autoLogin(forumStatusLoginCallback);
            return;
        }
        if ((forumStatus.isSsoSign() || forumStatus.isSsoLogin()) && !StringUtils.isEmpty(userName) && !forumStatus.melvodexForum.hasPassword()) {
            loginAction.ssoLogin(userName, null, false, false, null, forumStatusLoginCallback, null);
            return;
        }
        if (StringUtils.isEmpty(userName) || !forumStatus.melvodexForum.hasPassword()) {
            subscriber.onNext(forumStatus);
            subscriber.onCompleted();
        } else {
            loginAction.registerEmail = forumStatus.getRegisterEmail();
            loginAction.login(userName, forumStatus.melvodexForum.getRawPassword(), false, false, forumStatusLoginCallback, null);
        }
    }
}
