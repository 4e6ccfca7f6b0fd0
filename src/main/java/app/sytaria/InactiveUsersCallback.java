/*
 * Handles the inactive-users reply for InactiveUsersFetcher, wrapping the moderator flag, the
 * result flag and the member list in one ApprovalResult before completing the emitter.
 */
package app.sytaria;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.HashMap;

import rx.Emitter;
import rx.Observer;

import app.forum.core.MapReader;

public final class InactiveUsersCallback extends EngineResponseHandler {
   public final InactiveUsersFetcher fetcher;
   public final Emitter emitter;

   public InactiveUsersCallback(InactiveUsersFetcher fetcher, Emitter emitter) {
      this.fetcher = fetcher;
      this.emitter = emitter;
   }

   @Override
   public final void onResponse(EngineResponse response) {
      HashMap responseData = (HashMap)response.getResponse();
      MapReader mapReader = new MapReader(responseData);
      Boolean isLoginModerator = mapReader.getBoolean(Boolean.TRUE, "is_login_mod");
      ForumUserApi.ApprovalResult approvalResult = new ForumUserApi.ApprovalResult(isLoginModerator.booleanValue());
      approvalResult.result = mapReader.getBoolean("result");
      String resultText = mapReader.getString("result_text");
      if (isLoginModerator.booleanValue()) {
         // The member list is parsed only for moderators; otherwise value stays null and
         // subscribers get just the flags.
         approvalResult.value = this.fetcher.api.parseMembers(response);
      }

      Observer inactiveUserEmitter = this.emitter;
      // Exactly one item is emitted before completion, so the Observable ends after this reply.
      inactiveUserEmitter.onNext(approvalResult);
      inactiveUserEmitter.onCompleted();
   }
}
