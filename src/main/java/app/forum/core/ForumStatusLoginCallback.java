/*
 * Turns a sign-in result into subscriber events. On success it clears loginExpire and saves the
 * status only if ForumManager still has a forum with that id, then emits it. On error the code and
 * first message become a TkRxException; the second string is not used.
 */
package app.forum.core;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SignInAction;
import com.melvodex.base.util.TkRxException;

import forums.ForumManager;
import forumdata.ForumStatusCacheHelper;
import rx.Observer;
import rx.Subscriber;

public final class ForumStatusLoginCallback implements SignInAction.SignInCallback {
    public final ForumStatusLoginSubscribe parent;
    public final Subscriber subscriber;

    public ForumStatusLoginCallback(ForumStatusLoginSubscribe forumStatusLoginSubscribe, Subscriber subscriber) {
        this.parent = forumStatusLoginSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public final void onSuccess(ForumStatus forumStatus) {
        forumStatus.loginExpire = false;
        // A forum no longer registered is not written back to the cache, though its status is
        // still emitted.
        if (ForumManager.Holder.INSTANCE.getForum(forumStatus.melvodexForum.getId()) != null) {
            ForumStatusCacheHelper.saveForumStatus(this.parent.loadParams.context, forumStatus);
        }
        Observer observer = this.subscriber;
        observer.onNext(forumStatus);
        observer.onCompleted();
    }

    @Override
    public final void onError(int i, String str, String str2) {
        TkRxException tkRxException = new TkRxException(str, 0, new Exception());
        tkRxException.setErrorCode(i);
        Observer observer = this.subscriber;
        observer.onError(tkRxException);
        observer.onCompleted();
    }
}
