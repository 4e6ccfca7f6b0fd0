/*
 * On subscription, issues get_member_list with the stored arguments through a fresh engine; the
 * reply goes to MemberListPageCallback, which completes the emitter. Subscribing twice sends the
 * call twice.
 */
package app.sytaria;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class MemberListPageFetcher implements Action1 {
   public final ForumUserApi api;
   public final ArrayList arguments;

   public MemberListPageFetcher(ForumUserApi api, ArrayList arguments) {
      this.api = api;
      this.arguments = arguments;
   }

   @Override
   public void call(Object emitter) {
      Emitter memberEmitter = (Emitter)emitter;
      (new MelvodexEngine(new MemberListPageCallback(this, memberEmitter), this.api.forumStatus, this.api.context, null)).call("get_member_list", this.arguments);
   }
}
