/*
 * Parses a get_member_list reply through ForumUserApi.parseMembers and emits the resulting list
 * once before completing; a reply without a map still emits an empty list.
 */
package app.sytaria;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observer;

public final class MemberListFetchCallback extends EngineResponseHandler {
   public final MemberListFetcher fetcher;
   public final Emitter emitter;

   public MemberListFetchCallback(MemberListFetcher fetcher, Emitter emitter) {
      this.fetcher = fetcher;
      this.emitter = emitter;
   }

   @Override
   public final void onResponse(EngineResponse response) {
      // Parsing through the fetcher's api uses the same forum status that made the call.
      ArrayList members = this.fetcher.api.parseMembers(response);
      Observer memberObserver = this.emitter;
      memberObserver.onNext(members);
      memberObserver.onCompleted();
   }
}
