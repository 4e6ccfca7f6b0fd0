/*
 * Emits a forum status to an RxJava subscriber, preferring local data over the network. It tries
 * the cached status first, then a stored forum config, and only when both are missing runs a
 * ForumStatusAction whose result arrives through ForumStatusCallback. In the two local cases the
 * shared SignInSubscriber is filled from the data and its forumStatus is emitted, followed by
 * completion.
 */
package app.forum.core;

import com.melvodex.base.cache.file.ForumStatusCache;
import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.network.action.ForumStatusAction;
import com.melvodex.base.network.engine.MelvodexEngine;

import forumdata.ForumStatusCacheHelper;
import rx.Observable;
import rx.Subscriber;

public final class CachedForumStatusSubscribe implements Observable.OnSubscribe {
    /**
     * Shared state holding context, forum and timeouts; the network callback writes the fetched
     * status back into it.
     */
    public final SignInSubscriber loadParams;

    public CachedForumStatusSubscribe(SignInSubscriber signInSubscriber) {
        this.loadParams = signInSubscriber;
    }

    @Override
    public final void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        SignInSubscriber signInSubscriber = this.loadParams;
        ForumStatusCache forumStatusCache = ForumStatusCacheHelper.loadForumStatusCache(signInSubscriber.context, signInSubscriber.melvodexForum, true);
        // A cache entry without a status counts as a miss, just like no entry.
        if (forumStatusCache == null || forumStatusCache.forumStatus == null) {
            ForumConfig forumConfig = ForumStatusCacheHelper.loadForumConfig(signInSubscriber.context, signInSubscriber.melvodexForum);
            if (forumConfig == null) {
                ForumStatusAction action = new ForumStatusAction(signInSubscriber.context, signInSubscriber.forumStatus, MelvodexEngine.CallMethod.SNC);
                int i = signInSubscriber.connectTimeout;
                // Timeouts are applied only when both are nonzero and the action has an engine;
                // for example connect 10000 with read 0 leaves the engine's own values.
                if (i != 0) {
                    int i2 = signInSubscriber.readTimeout;
                    if (i2 != 0) {
                        MelvodexEngine melvodexEngine = action.engine;
                        if (melvodexEngine != null) {
                            melvodexEngine.connectTimeout = i;
                            melvodexEngine.readTimeout = i2;
                        }
                    }
                }
                action.callback = new ForumStatusCallback(this, subscriber);
                // The return leaves onNext and onCompleted to ForumStatusCallback.
                action.execute();
                return;
            }
            signInSubscriber.loadFromConfig(forumConfig, MelvodexEngine.CallMethod.SNC);
            subscriber.onNext(signInSubscriber.forumStatus);
            subscriber.onCompleted();
            return;
        }
        signInSubscriber.loadFromCache(forumStatusCache, MelvodexEngine.CallMethod.SNC);
        subscriber.onNext(signInSubscriber.forumStatus);
        subscriber.onCompleted();
    }
}
