/*
 * Rx action that posts a profile update form. A base parameter map taken from x_2 for the
 * request's context is merged with the caller's map. The post is sent through AjaxActionHelper,
 * with EngineResponseEmitter relaying the parsed response or the error to the subscriber.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class ProfileUpdateAction implements Action1 {
   public final ProfileUpdateRequest request;
   public final HashMap params;

   public ProfileUpdateAction(ProfileUpdateRequest request, HashMap map) {
      super();
      this.request = request;
      this.params = map;
   }

   @Override
   public final void call(Object object) {
      Emitter emitter = (Emitter) object;
      ProfileUpdateRequest request = this.request;
      Context context = request.context;
      androidx.appcompat.widget.x_2 paramsBuilder = androidx.appcompat.widget.x_2.d(context);
      paramsBuilder.e(true, true);
      HashMap body = paramsBuilder.b();
      HashMap map = this.params;
      // putAll runs after the base parameters are built, so a caller key with the same name
      // replaces the base value.
      body.putAll(map);

      String profileUpdate = "https://api.forumhub.example/api/user/profile/update";
      AjaxActionHelper networkAction = new AjaxActionHelper(request.context);
      EngineResponseEmitter listener = new EngineResponseEmitter(emitter);

      networkAction.postForm(profileUpdate, body, listener);
   }
}
