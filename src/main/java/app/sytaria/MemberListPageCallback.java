/*
 * Emits the members parsed from a get_member_list reply as a single list, then completes; an empty
 * list is emitted when the reply carries no map.
 */
package app.sytaria;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observer;

public final class MemberListPageCallback extends EngineResponseHandler {
   public final MemberListPageFetcher fetcher;
   public final Emitter emitter;

   public MemberListPageCallback(MemberListPageFetcher fetcher, Emitter emitter) {
      this.fetcher = fetcher;
      this.emitter = emitter;
   }

   @Override
   public final void onResponse(EngineResponse response) {
      ArrayList members = this.fetcher.api.parseMembers(response);
      Observer memberObserver = this.emitter;
      // Only the list is passed on, unlike MemberResultCallback, which also forwards the reply's
      // success and error fields.
      memberObserver.onNext(members);
      memberObserver.onCompleted();
   }
}
