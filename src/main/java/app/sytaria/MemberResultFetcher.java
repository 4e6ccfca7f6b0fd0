/*
 * Sends get_member_list with the stored arguments each time its Observable is subscribed;
 * MemberResultCallback turns the reply into a FetchResult that keeps the success and error
 * details.
 */
package app.sytaria;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class MemberResultFetcher implements Action1 {
   public final ForumUserApi api;
   public final ArrayList arguments;

   public MemberResultFetcher(ForumUserApi api, ArrayList arguments) {
      this.api = api;
      this.arguments = arguments;
   }

   @Override
   public void call(Object emitter) {
      Emitter resultEmitter = (Emitter)emitter;
      (new MelvodexEngine(new MemberResultCallback(this, resultEmitter), this.api.forumStatus, this.api.context, null)).call("get_member_list", this.arguments);
   }
}
