/*
 * Runs on each subscription of an Observable: it creates an engine with the api's forum status and
 * context and sends m_get_inactive_users with the stored arguments, leaving emission to
 * InactiveUsersCallback.
 */
package app.sytaria;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class InactiveUsersFetcher implements Action1 {
   public final ForumUserApi api;
   public final ArrayList arguments;

   public InactiveUsersFetcher(ForumUserApi api, ArrayList arguments) {
      this.api = api;
      this.arguments = arguments;
   }

   @Override
   public void call(Object emitter) {
      Emitter inactiveEmitter = (Emitter)emitter;
      MelvodexEngine engine = new MelvodexEngine(new InactiveUsersCallback(this, inactiveEmitter), this.api.forumStatus, this.api.context, null);
      engine.call("m_get_inactive_users", this.arguments);
   }
}
