/*
 * On each subscription, sends get_member_list with the stored arguments through a new engine bound
 * to the api's forum status and context; MemberListFetchCallback emits the parsed list.
 */
package app.sytaria;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class MemberListFetcher implements Action1 {
   public final ForumUserApi api;
   public final ArrayList arguments;

   public MemberListFetcher(ForumUserApi api, ArrayList arguments) {
      this.api = api;
      this.arguments = arguments;
   }

   @Override
   public void call(Object emitter) {
      Emitter memberEmitter = (Emitter)emitter;
      (new MelvodexEngine(new MemberListFetchCallback(this, memberEmitter), this.api.forumStatus, this.api.context, null)).call("get_member_list", this.arguments);
   }
}
