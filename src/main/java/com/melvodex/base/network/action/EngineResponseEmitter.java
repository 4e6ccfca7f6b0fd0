/*
 * Adapts an AjaxCallback to an Rx emitter: a successful response is parsed into an EngineResponse2
 * and emitted once before completion, and any error goes straight to the emitter's onError.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.EngineResponse2;

import rx.Emitter;

public final class EngineResponseEmitter extends AjaxActionHelper.AjaxCallback {
   public final Emitter emitter;
   public EngineResponseEmitter(Emitter emitter) {
      super();

      this.emitter = emitter;
   }
   @Override
   public final void onSuccess(Object data) {
      EngineResponse2 responseFrom = EngineResponse2.parse(data);
      emitter.onNext(responseFrom);
      emitter.onCompleted();
   }
   @Override
   public final void onError(Exception e) {
      emitter.onError(e);
   }
}
