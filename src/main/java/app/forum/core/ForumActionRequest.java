/*
 * Gets a ForumStatus for an action on a forum and hands it to a callback. With no refresh, the
 * status kept in ForumNavigator's store for this run is used as is. Otherwise the status is loaded
 * through ForumNavigator.load, with this request's timeouts. The call method decides the threads.
 */
package app.forum.core;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.base.util.TkRxException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Gets a forum ready for an action: its status as opened in this run, or one loaded for it.
 */
public final class ForumActionRequest {
    public interface ForumLoadCallback {
        void onSuccess(ForumStatus forumStatus);

        void onError(int errorCode, String errorMessage);
    }

    public final Context context;
    public final MelvodexForum forum;
    public final MelvodexEngine.CallMethod callMethod;
    /** Seconds; 0 keeps the engine's. */
    public int connectTimeout;
    public int readTimeout;

    public ForumActionRequest(Context context, MelvodexForum forum) {
        // A null call method counts as "not SNC", so requests built this way load in the
        // background.
        this(context, forum, null);
    }

    public ForumActionRequest(Context context, MelvodexForum forum, MelvodexEngine.CallMethod callMethod) {
        this.context = context;
        this.forum = forum;
        this.callMethod = callMethod;
    }

    /**
     * Loads the status through ForumNavigator's chain; refresh loads it even when one is kept.
     * SNC loads on this thread, the others in the background with the result on the main thread.
     */
    public void load(boolean refresh, ForumLoadCallback callback) {
        // Without a forum the callback fails at once, on the caller's thread, with code 0 and no
        // message.
        if (forum == null) {
            callback.onError(0, null);
            return;
        }
        SignInSubscriber params = new SignInSubscriber(context.getApplicationContext(), forum);
        // The timeouts reach the load only through these params, so they must be set before load
        // is called.
        params.connectTimeout = connectTimeout;
        params.readTimeout = readTimeout;
        // A kept status is used even when it is not signed in, unlike
        // ForumNavigator.loadForumStatus, which reloads in that case.
        ForumStatus kept = refresh ? null : ForumNavigator.Holder.INSTANCE.getForumStatus(forum.getId());
        Observable<ForumStatus> status = kept != null ? Observable.just(kept) : ForumNavigator.Holder.INSTANCE.load(params);
        if (callMethod != MelvodexEngine.CallMethod.SNC) {
            status = status.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        // Errors other than TkRxException report code 0. The Subscription is not kept, so the load
        // cannot be cancelled from here.
        status.subscribe(callback::onSuccess, e -> callback.onError(e instanceof TkRxException ? ((TkRxException) e).getErrorCode() : 0, e.getMessage()));
    }
}
