/*
 * Turns a ForumStatusAction result into subscriber events. On success the status is stored in the
 * shared SignInSubscriber and emitted. On failure the code and message are wrapped in a
 * TkRxException and sent as an error.
 */
package app.forum.core;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ForumStatusAction;
import com.melvodex.base.util.TkRxException;

import rx.Observer;
import rx.Subscriber;

public final class ForumStatusCallback implements ForumStatusAction.Callback {
    public final CachedForumStatusSubscribe parent;
    public final Subscriber subscriber;

    public ForumStatusCallback(CachedForumStatusSubscribe cachedForumStatusSubscribe, Subscriber subscriber) {
        this.parent = cachedForumStatusSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public final void onSuccess(ForumStatus forumStatus) {
        // Stored first so later stages that read loadParams.forumStatus see the fetched value.
        this.parent.loadParams.forumStatus = forumStatus;
        Observer observer = this.subscriber;
        observer.onNext(forumStatus);
        observer.onCompleted();
    }

    @Override
    public final void onFailure(int i, String str) {
        TkRxException tkRxException = new TkRxException(str, 0, new Exception());
        tkRxException.setErrorCode(i);
        Observer observer = this.subscriber;
        observer.onError(tkRxException);
        observer.onCompleted();
    }
}
