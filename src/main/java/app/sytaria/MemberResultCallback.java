/*
 * Packs a get_member_list reply into an OnlineUsersFetcher.FetchResult holding the parsed users
 * together with the reply's success flag, error message and result reason, then emits it once and
 * completes.
 */
package app.sytaria;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observer;

import app.feed3.OnlineUsersFetcher;

public final class MemberResultCallback extends EngineResponseHandler {
   public final MemberResultFetcher fetcher;
   public final Emitter emitter;

   public MemberResultCallback(MemberResultFetcher fetcher, Emitter emitter) {
      this.fetcher = fetcher;
      this.emitter = emitter;
   }

   @Override
   public final void onResponse(EngineResponse response) {
      // Members are parsed before the success flag is read, so a failed reply still carries
      // whatever list its map holds.
      ArrayList members = this.fetcher.api.parseMembers(response);
      OnlineUsersFetcher.FetchResult fetchResult = new OnlineUsersFetcher.FetchResult();
      fetchResult.success = response.isSuccess();
      fetchResult.errorMessage = response.getErrorMessage();
      fetchResult.resultReason = response.getResultReason();
      fetchResult.users = members;
      Observer memberResultObserver = this.emitter;
      memberResultObserver.onNext(fetchResult);
      memberResultObserver.onCompleted();
   }
}
