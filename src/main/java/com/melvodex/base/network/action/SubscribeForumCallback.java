/*
 * Handles the forum-status load for an unsubscribe. The status is always cached first, then the
 * request is sent through the SubscriptionManager's engine so that the manager's onResponse
 * handles the reply.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import app.forum.core.ForumActionRequest;
import core.ForumStatusStore;
import subscription.UnsubscribeCallback;

import java.util.ArrayList;

/**
 * Runs once the forum status is loaded and, if the user may unsubscribe there, sends
 * unsubscribe_forum for the sytaria.
 */
public final class SubscribeForumCallback implements ForumActionRequest.ForumLoadCallback {
    public final SubscriptionManager.SubscriptionCallback callback;
    public final SubscriptionManager manager;
    public final Sytaria sytaria;

    public SubscribeForumCallback(SubscriptionManager subscriptionManager, Sytaria sytaria, UnsubscribeCallback unsubscribeCallback) {
        this.manager = subscriptionManager;
        this.sytaria = sytaria;
        this.callback = unsubscribeCallback;
    }

    @Override
    public final void onError(int i, String str) {
        this.callback.getClass();
    }

    @Override
    public final void onSuccess(ForumStatus forumStatus) {
        // Cached before any check, so a status for a logged-out user or an older API is stored
        // too.
        ForumStatusStore.Holder.INSTANCE.put(forumStatus);
        if (forumStatus.isLogin()) {
            // Needs a logged-in user, API level 3 or higher and subscribe-forum support; otherwise
            // no request is sent.
            if (forumStatus.getApiLevel() >= 3 && forumStatus.isSubscribeForum()) {
                // The manager's callback and engine are shared state, replaced here before the
                // call so the manager's onResponse sees this callback.
                this.manager.callback = this.callback;
                this.manager.engine = new MelvodexEngine(this.manager, forumStatus, this.manager.context, null);
                if (forumStatus.getApiLevel() >= 3 && forumStatus.isSubscribeForum()) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(this.sytaria.getSytariaId());
                    this.manager.engine.call("unsubscribe_forum", arrayList);
                    return;
                }
                return;
            }
            this.callback.getClass();
            return;
        }
        this.callback.getClass();
    }
}
