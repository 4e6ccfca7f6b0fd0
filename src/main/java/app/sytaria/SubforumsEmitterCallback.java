/*
 * Pairs the loader stage with its emitter so SubscribedForumsResponseHandler can reach both after
 * the engine replies.
 */
package app.sytaria;

import rx.Emitter;

public final class SubforumsEmitterCallback implements SubscribedForumsResponseHandler.SubforumsCallback {
   public final SubscribedForumsLoader fetcher;
   public final Emitter emitter;

   public SubforumsEmitterCallback(SubscribedForumsLoader fetcher, Emitter emitter) {
      this.fetcher = fetcher;
      this.emitter = emitter;
   }
}
