/*
 * DeleteAccountListener that holds the LogoutAction and its emitter passed to deleteAccount; it
 * declares no methods of its own.
 */
package com.melvodex.base.network.action;

import rx.Emitter;

public final class SsoStatusCallback implements DeleteAccountAction.DeleteAccountListener {
   public final LogoutAction action;
   public final Emitter emitter;
   public SsoStatusCallback(LogoutAction logoutAction, Emitter emitter) {
      super();

      this.action = logoutAction;

      this.emitter = emitter;
   }
}
