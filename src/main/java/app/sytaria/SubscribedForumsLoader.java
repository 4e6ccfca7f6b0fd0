/*
 * Third stage of SytariaLoader.load: requests get_subscribed_forum when the forum supports it;
 * SubscribedForumsResponseHandler then merges the reply and completes the emitter.
 */
package app.sytaria;

import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class SubscribedForumsLoader implements Action1 {
   public final SytariaLoader loader;

   public SubscribedForumsLoader(SytariaLoader loader) {
      this.loader = loader;
   }

   @Override
   public void call(Object emitter) {
      Emitter subscriptionEmitter = (Emitter)emitter;
      SubforumsEmitterCallback callback = new SubforumsEmitterCallback(this, subscriptionEmitter);
      SubscribedForumsResponseHandler handler = new SubscribedForumsResponseHandler(this.loader.forumStatus, this.loader.context, callback);
      // Needs api level 3 or higher and the subscribe-forum feature; the handler holds this same
      // status object, so the inner test gives the same answer.
      if (this.loader.forumStatus.getApiLevel() >= 3 && this.loader.forumStatus.isSubscribeForum()) {
         ForumStatus handlerStatus = handler.forumStatus;
         if (handlerStatus.getApiLevel() >= 3 && handlerStatus.isSubscribeForum()) {
            handler.onFinish(false);
            ArrayList params = new ArrayList();
            handler.engine.call("get_subscribed_forum", params);
         }
      } else {
         // The next stage ignores this empty list and reads the shared list itself.
         subscriptionEmitter.onNext(new ArrayList());
         subscriptionEmitter.onCompleted();
      }
   }
}
