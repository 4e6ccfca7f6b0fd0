/*
 * Turns a forum-list response into MelvodexForum objects for ForumRepository.loadForums, caching
 * each under forum_cache_ plus its id and handing the list to the repository's current listener.
 * When a listener exists it is called exactly once per response: with the forums parsed so far, or
 * with an empty list when the response or its data is null.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ForumListResponseHandler extends AjaxActionHelper.AjaxCallback {
   public final ForumRepository repository;
   public ForumListResponseHandler(ForumRepository repository) {
      super();

      this.repository = repository;
   }
   @Override
   public final void onSuccess(Object object) {
      ForumRepository forumRepository = this.repository;
      // Without a listener nothing is parsed or cached.
      if (forumRepository.listener == null) {
         return;
      } else {
         ArrayList<MelvodexForum> forums = new ArrayList<>();
         EngineResponse2 response = EngineResponse2.parse(object);
         if (response != null) {
            JSONObject jSONObject = response.data;
            if (jSONObject != null) {
               try {
                  // Any exception, including a missing forums array, stops the loop; forums
                  // converted before it are still cached and delivered. For example, if the third
                  // entry fails, the first two reach the listener.
                  JSONArray array = jSONObject.optJSONArray("forums");
                  for (int i = 0; i < array.length(); i++) {
                     MelvodexForum forum = kotlin.reflect.q_2.o(array.getJSONObject(i));
                     forums.add(forum);
                     forumRepository.cache.put("forum_cache_" + forum.getId(), forum, -1);
                  }
               } catch (Exception ignored) {
               }
               forumRepository.listener.onForumsLoaded(forums);
               return;
            }
         }
         forumRepository.listener.onForumsLoaded(forums);
      }
   }
}
