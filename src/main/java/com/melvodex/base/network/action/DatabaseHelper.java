/*
 * Runs a forum sign-in through SignInAction and reports the outcome to one SignInFlowListener.
 * signIn picks one of three paths. A status that already has a login webview URL, a user name and
 * cookies only gets a callback attached. A silent session whose forum has no stored password signs
 * in by user name through signInStored. Anything else signs in with the stored user name and raw
 * password. Each path's callback writes the result to ForumStatusStore for the ASNC call method,
 * passes the forum id to e0_2.w when setAsDefault is true, and then notifies the listener.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import session.UserSession;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import core.ForumStatusStore;
import app.forum.core.StringUtils;

public final class DatabaseHelper {
   public final Context context;
   public final ForumStatus forumStatus;
   public final SignInAction signInAction;
   public final MelvodexEngine.CallMethod callMethod;
   /**
    * Read only inside the success callbacks, so it must be set before the sign-in completes to
    * take effect; a later change is seen by any callback that has not fired yet.
    */
   public boolean setAsDefault;
   /**
    * Set by signIn and read by every inner callback, so a second signIn call redirects the results
    * of an earlier one that has not finished.
    */
   public SignInFlowListener callback;

   public DatabaseHelper(Context context, ForumStatus status, MelvodexEngine.CallMethod method) {
      super();
      this.context = context;

      this.forumStatus = status;

      this.signInAction = new SignInAction(context, status, method);

      this.callMethod = method;
   }

   public interface SignInFlowListener {
      void onSuccess(ForumStatus status);
      void onFailure();
   }

   /**
    * True only when all three hold: a non-empty login webview URL, a non-empty user name and
    * non-null cookies. For example, a status with a URL and a name but null cookies returns false
    * and falls through to the silent or password path.
    */
   public static boolean hasCredentials(ForumStatus status) {
      if (!StringUtils.isEmpty(status.getLoginWebviewUrl())) {
         if (!StringUtils.isEmpty(status.getUserName())) {
            if (status.getCookies() != null) {
               return true;
            }
         }
      }
      return false;
   }

   public final void signIn(SignInFlowListener listener) {
      this.callback = listener;
      ForumStatus forumStatus = this.forumStatus;
      boolean hasCredentials = hasCredentials(forumStatus);
      SignInAction signInAction = this.signInAction;
      // Webview session: the callback is registered on signInAction, but no sign-in request is
      // started from this method.
      if (hasCredentials) {
          SignInAction.SignInCallback signInCallback = new SignInAction.SignInCallback() {
              @Override
              public void onSuccess(ForumStatus res) {
                  res.setSignInForumUser(context);
                  if (callMethod == MelvodexEngine.CallMethod.ASNC) {
                      ForumStatusStore store = ForumStatusStore.Holder.INSTANCE;
                      store.put(res);
                  }
                  if (setAsDefault) {
                      kotlinx.coroutines.e0_2.w(res.getId());
                  }
                  callback.onSuccess(res);
              }

              @Override
              public void onError(int code, String res, String message) {
                  if (callMethod == MelvodexEngine.CallMethod.ASNC) {
                      ForumStatusStore store = ForumStatusStore.Holder.INSTANCE;
                      // On error the helper's own original status is stored, not anything from the
                      // response, so the store still holds an entry for this forum after a failed
                      // attempt.
                      store.put(DatabaseHelper.this.forumStatus);
                  }
                  callback.onFailure();
              }
          };

         signInAction.addCallback(signInCallback);
      } else if (UserSession.getInstance().isSilent() && !forumStatus.melvodexForum.hasPassword()) {
          SignInAction.SignInCallback signInCallback = new SignInAction.SignInCallback() {
              @Override
              public void onSuccess(ForumStatus res) {
                  res.setSignInForumUser(context);
                  if (callMethod == MelvodexEngine.CallMethod.ASNC) {
                      ForumStatusStore store = ForumStatusStore.Holder.INSTANCE;
                      store.put(res);
                  }
                  if (setAsDefault) {
                      kotlinx.coroutines.e0_2.w(res.getId());
                  }
                  callback.onSuccess(res);
              }

              @Override
              public void onError(int code, String res, String message) {
                  if (callMethod == MelvodexEngine.CallMethod.ASNC) {
                      ForumStatusStore store = ForumStatusStore.Holder.INSTANCE;
                      store.put(DatabaseHelper.this.forumStatus);
                  }
                  callback.onFailure();
              }
          };
         String userName = forumStatus.melvodexForum.getUserName();
          // The user name comes from the forum model rather than the status, and every nullable
          // argument, the password included, is passed as null.
          signInAction.signInStored(userName, null, null, true, false, false, null, false, signInCallback, null);
      } else {
         // The action's email field is set before signing in; SignInSubscriber reads that field
         // and lower-cases it when it builds the sign_in arguments.
         signInAction.email = forumStatus.getRegisterEmail();
         String userName = forumStatus.melvodexForum.getUserName();
         String password = forumStatus.melvodexForum.getRawPassword();

          SignInAction.SignInCallback signInCallback = new SignInAction.SignInCallback() {
              @Override
              public void onSuccess(ForumStatus res) {
                  // Unlike the other two paths, this success handler does not call
                  // setSignInForumUser on the result.
                  if (callMethod == MelvodexEngine.CallMethod.ASNC) {
                      ForumStatusStore store = ForumStatusStore.Holder.INSTANCE;
                      store.put(res);
                  }
                  if (setAsDefault) {
                      kotlinx.coroutines.e0_2.w(res.getId());
                  }
                  callback.onSuccess(res);
              }

              @Override
              public void onError(int code, String res, String message) {
                  if (callMethod == MelvodexEngine.CallMethod.ASNC) {
                      ForumStatusStore store = ForumStatusStore.Holder.INSTANCE;
                      store.put(DatabaseHelper.this.forumStatus);
                  }
                  callback.onFailure();
              }
          };

          signInAction.signIn(userName, password, true, false, false, false, signInCallback, null);
      }
   }
}
