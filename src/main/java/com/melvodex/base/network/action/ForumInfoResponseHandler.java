package com.melvodex.base.network.action;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.base.util.TkRxException;

import app.forum.core.JsonHelper;
import storage.ObjectCache;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Emitter;

/**
 * Emits the first forum of a forum info response and caches it; every other outcome ends in an
 * error.
 */
public final class ForumInfoResponseHandler extends NetworkAction.NetworkActionListener {
   public final ForumRepository repository;
   public final Emitter emitter;
   public ForumInfoResponseHandler(ForumRepository repository, Emitter emitter) {
      super();

      this.repository = repository;
      this.emitter = emitter;
   }
   @Override
   public final void onSuccess(Object object) {
      ForumRepository forumRepository = this.repository;
      EngineResponse2 response = EngineResponse2.from(object);
      Emitter emitter = this.emitter;
      if (response != null) {
         JSONObject jSONObject = response.json;
         if (jSONObject != null) {
            JSONArray jSONArray = jSONObject.optJSONArray("forums");
            // An empty or missing "forums" array is treated as a failure, not an empty result.
            if (JsonHelper.isEmptyArray(jSONArray)) {
               emitter.onError(new TkRxException("Get Forum Info Failed"));
            } else {
               MelvodexForum forum = kotlin.reflect.q_2.o(jSONArray.optJSONObject(0));
               String str = "forum_cache_" + forum.getId();
               ObjectCache cache = forumRepository.cache;
               cache.put(str, forum, -1);
               emitter.onNext(forum);
               emitter.onCompleted();
            }
            // Returning here skips the shared error below, so the emitter gets exactly one
            // terminal event.
            return;
         }
      }
      // Reached when the response or its JSON is null.
      emitter.onError(new TkRxException("Get Forum Info Failed"));
   }
}
