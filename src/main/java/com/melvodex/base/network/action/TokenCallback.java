/*
 * Receives the dynamic token result for RemoteTokenAction and forwards it to the Rx emitter: on
 * success the token and then completion, on failure a TkRxException carrying the error text.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.util.TkRxException;

import rx.Emitter;

public final class TokenCallback implements DynamicTokenAction.DynamicTokenListener {
   public final RemoteTokenAction action;
   public final Emitter emitter;
   public TokenCallback(RemoteTokenAction action, Emitter emitter) {
      super();
      this.action = action;

      this.emitter = emitter;
   }
   @Override
   public final void onTokenResult(String token, String error, boolean success, boolean debug) {
      SignInAction signInAction = this.action.signInAction;
      // Set from the debug flag before either outcome, so it changes even when the token request
      // fails.
      signInAction.rememberLogin = debug;
      Emitter emitter = this.emitter;
      if (success) {
         emitter.onNext(token);
         emitter.onCompleted();
      } else {
         emitter.onError(new TkRxException(error));
      }
   }
}
