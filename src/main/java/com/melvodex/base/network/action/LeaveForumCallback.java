package com.melvodex.base.network.action;

import core.ForumStatusStore;
import com.melvodex.base.network.engine.EngineResponse2;

/**
 * On a successful leave or delete response, drops the forum's cached status, marks it left and
 * completes the observer with true; any other answer completes it with false.
 */
public final class LeaveForumCallback implements UrlCallHelper.ResponseListener {
    public final DeleteAccountAction.DeleteAccountListener listener;

    public LeaveForumCallback(SsoStatusCallback listener) {
        // The constructor only accepts SsoStatusCallback, so the cast in onResponse always holds.
        this.listener = listener;
    }

    @Override
    public void onResponse(EngineResponse2 object) {
        if (null != listener) {
            SsoStatusCallback ssoCallback = (SsoStatusCallback) listener;
            // A refused or failed request leaves the forum as it is and completes with false.
            if (!EngineResponse2.isSuccess(object)) {
                ssoCallback.emitter.onNext(Boolean.FALSE);
                ssoCallback.emitter.onCompleted();
                return;
            }
            LogoutAction logInHelper = ssoCallback.action;
            int forumId = logInHelper.forumAction.forumStatus.melvodexForum.getId();
            // Removing the status entry forces a fresh lookup the next time this forum is opened.
            ForumStatusStore.Holder.INSTANCE.statuses.remove(forumId);

            ssoCallback.action.forumAction.forumStatus.melvodexForum.setDataLeaved();
            Boolean result = Boolean.TRUE;
            ssoCallback.emitter.onNext(result);
            ssoCallback.emitter.onCompleted();
        }
    }
}
