/*
 * Subscriber that takes a token string and issues the engine's sign_in call for its SignInAction;
 * errors go to SignInAction.reportError with the throwable's message. The argument list is
 * positional. It starts with the token and the TTG hash for isTtg forums, or two empty strings
 * otherwise. Then come the encoded lower-case email, the encoded user name and the password, and
 * last the extras map, only when it is non-empty.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.forum.ForumStatus;

import app.forum.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

public final class SignInSubscriber extends Subscriber {
   public final SignInAction action;
   public SignInSubscriber(SignInAction action) {
      super();
      this.action = action;
   }
   @Override
   public final void onCompleted() {
   }
   @Override
   public final void onError(Throwable throwable) {
      SignInAction.reportError(this.action, throwable.getMessage());
   }
   @Override
   public final void onNext(Object next) {
      String token = (String) next;
      SignInAction action = this.action;
      ArrayList list = new ArrayList();
      ForumStatus fs = action.forumStatus;
      boolean ttg = fs.melvodexForum.isTtg();
      if (ttg) {
         list.add(token);
         list.add(action.buildTtgHash());
      } else {
         list.add("");
         list.add("");
      }
      list.add(StringUtils.encode(action.email.toLowerCase()));
      list.add(StringUtils.encode(action.userName));
      int apiLevel = fs.getApiLevel();
      // newer API levels expect the password encoded
      if (apiLevel >= 3) {
         list.add(StringUtils.encode(action.password));
      } else {
         list.add(action.password);
      }
      HashMap extras = action.extras;
      if (extras != null && extras.size() > 0) {
         list.add(action.extras);
      }
      action.engine.call("sign_in", list);
   }
}
