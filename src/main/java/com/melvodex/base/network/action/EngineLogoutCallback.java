package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import core.ForumStatusStore;

import rx.Emitter;

/**
 * After the server logout call, drops the forum's cached status, marks the data left and emits
 * TRUE.
 */
public final class EngineLogoutCallback extends EngineCallback {
   public final LogoutAction action;
   public final Emitter emitter;
   public EngineLogoutCallback(LogoutAction action, Emitter emitter) {
      super();
      this.action = action;

      this.emitter = emitter;
   }
   @Override
   public final void onResponse(EngineResponse response) {
      ForumStatusStore store = ForumStatusStore.Holder.INSTANCE;
      LogoutAction logoutAction = this.action;
      int forumId = logoutAction.forumAction.forumStatus.getId();
      // Runs whatever the response says, so local state is cleared even if the server call failed.
      store.statuses.remove(forumId);

      logoutAction.forumAction.forumStatus.setDataLeaved();
      Boolean bool = Boolean.TRUE;
      Emitter emitter = this.emitter;
      emitter.onNext(bool);
      emitter.onCompleted();
   }

}
