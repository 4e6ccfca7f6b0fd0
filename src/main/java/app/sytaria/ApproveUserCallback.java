/*
 * Turns the engine's reply to a user approval call into one ApprovalResult, emits it and completes
 * the emitter.
 */
package app.sytaria;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.HashMap;

import rx.Emitter;
import rx.Observer;

import app.forum.core.MapReader;

public final class ApproveUserCallback extends EngineResponseHandler {
   public final Emitter emitter;

   public ApproveUserCallback(Emitter emitter) {
      this.emitter = emitter;
   }

   @Override
   public final void onResponse(EngineResponse response) {
      HashMap responseData = (HashMap)response.getResponse();
      MapReader mapReader = new MapReader(responseData);
      // Boolean.TRUE is passed along with the key, and the flag read here decides both loginMod
      // and whether value is filled.
      Boolean isLoginModerator = mapReader.getBoolean(Boolean.TRUE, "is_login_mod");
      ForumUserApi.ApprovalResult userEmitter = new ForumUserApi.ApprovalResult(isLoginModerator.booleanValue());
      userEmitter.result = mapReader.getBoolean("result");
      String resultText = mapReader.getString("result_text");
      if (isLoginModerator.booleanValue()) {
         // For moderators value repeats the result flag; for anyone else it stays null.
         userEmitter.value = (boolean)mapReader.getBoolean("result");
      }

      Observer approvalObserver = this.emitter;
      approvalObserver.onNext(userEmitter);
      approvalObserver.onCompleted();
   }
}
