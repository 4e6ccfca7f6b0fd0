/*
 * Each requester owns a MelvodexEngine that reports back to it. login stores the caller's callback
 * and sends the login_forum call. onResponse does the success-side updates first and then passes
 * the response on, so the callback sees the refreshed forum state.
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.Activity;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import kotlinx.coroutines.e0_2;

import app.forum.core.EventMessage;
import app.forum.core.ForumNavigator;

/**
 * Sends a password login for a single protected sytaria. On success it refreshes the shared forum
 * state and posts a login event.
 */
public final class ForumLoginRequester implements EngineCallback {
    /**
     * Each login call replaces it, so if two logins overlap, both answers reach the latest
     * callback.
     */
    public LoginResponseCallback callback;
    public final MelvodexEngine engine;
    public final ForumStatus forumStatus;

    public interface LoginResponseCallback {
        void onResponse(EngineResponse engineResponse);
    }

    public ForumLoginRequester(Activity activity, ForumStatus forumStatus) {
        this.engine = new MelvodexEngine(this, forumStatus, activity.getApplicationContext(), null);
        this.forumStatus = forumStatus;
    }

    @Override
    public final void onFinish(boolean z) {
    }

    public final void login(String str, Sytaria sytaria, LoginResponseCallback loginResponseCallback) {
        this.callback = loginResponseCallback;
        ArrayList arrayList = new ArrayList();
        arrayList.add(sytaria.getSytariaId());
        // The password goes after the sytaria id, as bytes in the platform's default charset.
        arrayList.add(str.getBytes());
        this.engine.call("login_forum", arrayList);
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    @Override
    public final void onResponse(EngineResponse engineResponse) {
        // Without a callback the response is dropped, and the success-side updates are skipped
        // too.
        if (this.callback != null) {
            if ("login_forum".equals(engineResponse.getMethod()) && engineResponse.isSuccess()) {
                ForumNavigator.Holder.INSTANCE.update(this.forumStatus);
                int id = this.forumStatus.getId();
                EventMessage eventMessage = new EventMessage("com.syledor.tapatalkpro.activity|login_mode_request");
                eventMessage.put(id, "forumid");
                e0_2.q(eventMessage);
            }
            this.callback.onResponse(engineResponse);
        }
    }
}
