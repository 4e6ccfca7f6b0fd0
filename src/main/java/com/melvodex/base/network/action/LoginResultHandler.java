package com.melvodex.base.network.action;

import session.UserSession;

import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.EventMessage;

import org.json.JSONObject;

/**
 * Completes a sign-in after a silent-user check, storing credentials and finishing the action
 * whatever the check returned.
 */
public final class LoginResultHandler extends NetworkAction.NetworkActionListener {
   public final ActionHolder holder;

   public LoginResultHandler(ActionHolder holder) {
      super();
      this.holder = holder;
   }

   @Override
   public final void onSuccess(Object result) {
      ActionHolder h = this.holder;
      // Without a callback nothing is stored or finished.
      if (h.callback == null) {
         return;
      }
      // A null result means the parse saw an unsuccessful response; non-null means success, and
      // TRUE means a silent user was found.
      boolean success = result != null;
      boolean finished = result != null && (Boolean) result;

      IndexedList callback = (IndexedList) h.callback;
      SignInAction action = callback.signInAction;
      if (success) {
         if (finished) {
            EventMessage message = new EventMessage("eventname_byo_update_tapatalkid");
            kotlinx.coroutines.e0_2.q(message);
         }
      } else {
         // Only the failure path clears the pending flag.
         action.pending = false;
      }
      String email = callback.userName;
      String password = callback.password;
      action.storeCredentials(email, password);

      action.people.push(action.forumStatus);

      // The second argument is true only when the source was "sign_in", ignoring case.
      action.finish(true, callback.source.equalsIgnoreCase("sign_in"));
   }

   @Override
   public final Object parse(Object data) {
      EngineResponse2 response = EngineResponse2.from(data);
      Boolean result = null;
      if (response != null && response.success) {
         JSONObject json = response.json;
         if (json != null && json.optJSONObject("existing_silent_user") != null) {
            UserSession.getInstance().saveSilentUser(json.optJSONObject("existing_silent_user"), true);
            result = Boolean.TRUE;
         } else {
            result = Boolean.FALSE;
         }
      }
      return result;
   }
}
