/*
 * SignInCallback whose success and error handlers do nothing, so a sign-in can run without
 * reacting to its outcome.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.forum.ForumStatus;

public final class NoOpSignInListener implements SignInAction.SignInCallback {
   @Override
   public final void onError(int code, String res, String msg) {
   }

   @Override
   public final void onSuccess(ForumStatus status) {
   }
}
