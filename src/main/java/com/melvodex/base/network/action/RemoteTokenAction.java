/*
 * Rx action that fetches a dynamic token for the sign-in action's forum id through
 * DynamicTokenAction, using the engine's call method. TokenCallback emits the token or a
 * TkRxException. refresh is always false, since the only constructor sets it that way.
 */
package com.melvodex.base.network.action;

import app.forum.core.AppLogger;

import rx.Emitter;
import rx.functions.Action1;

public final class RemoteTokenAction implements Action1 {
   public final SignInAction signInAction;
   public final boolean refresh;
   public RemoteTokenAction(SignInAction signInAction) {
      super();
      this.signInAction = signInAction;

      this.refresh = false;
   }
   @Override
   public final void call(Object object) {
      Emitter emitter = (Emitter) object;
      AppLogger.debug("track_account", "signAction.start_getRemoteToken");
      SignInAction action = this.signInAction;
      DynamicTokenAction dynamicTokenAction = new DynamicTokenAction(action.context, action.engine.callMethod);
      int id = action.forumStatus.melvodexForum.getId();
      TokenCallback callback = new TokenCallback(this, emitter);

      dynamicTokenAction.fetchDynamicToken(id, this.refresh, callback);
   }
}
