/*
 * Loads forum models for callers, using an ObjectCache keyed forum_cache_ plus id that it shares
 * with the two response handlers. loadForums answers a single cached id directly; otherwise it
 * requests the forum API and reports through the stored listener. getForum returns an Observable
 * that checks the cache, then ForumManager, and only then fetches over the network. Because
 * listener is a single field, a second loadForums call replaces the listener of one still in
 * flight.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ForumUrlBuilder;

import app.forum.core.StringUtils;
import forums.ForumManager;
import storage.ObjectCache;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public final class ForumRepository {
   public final Context context;
   public final ObjectCache cache;
   /**
    * Overwritten by every loadForums call and read by ForumListResponseHandler when the response
    * arrives.
    */
   public ForumsLoadedListener listener;
   public interface ForumsLoadedListener {
      void onForumsLoaded(ArrayList<MelvodexForum> forums);
   }

   public interface ForumSelectionListener {

   }

   public ForumRepository(Context context) {
      // Only the application context is kept, so the repository does not hold on to the component
      // that created it.
      this.context = context.getApplicationContext();
      this.cache = ObjectCache.getInstance(this.context);
   }

   public final void loadForums(String forumIds, ForumsLoadedListener listener) {
      this.listener = listener;
      // a single id may already be cached
      if (!StringUtils.isEmpty(forumIds)) {
          // A comma marks several ids, which always go to the network even if each one is cached;
          // for example 12 can be served from the cache but 12,40 cannot.
          if(!forumIds.contains(",")) {
              String key = "forum_cache_" + forumIds;
              Object cached = this.cache.get(key);
              // A miss, or a cached value of another type, falls through to the network request.
              if (cached instanceof MelvodexForum) {
                  ArrayList<MelvodexForum> forums = new ArrayList<>();
                  forums.add((MelvodexForum) cached);
                  this.listener.onForumsLoaded(forums);
                  return;
              }
          }
      }

      Context appContext = this.context;
      // An empty id string skips the cache check and is passed to the URL builder as is.
      String forumApi = ForumUrlBuilder.buildUrl(appContext, forumIds);
      OkTkAjaxAction fetchTask = new OkTkAjaxAction(appContext);
      ForumListResponseHandler responsehandler = new ForumListResponseHandler(this);
      fetchTask.getObject(forumApi, responsehandler);
   }

   /**
    * Nothing runs until subscription, and each subscriber repeats the whole lookup.
    */
   public final Observable<MelvodexForum> getForum(int forumId) {
      Action1 action = new Action1() {
         @Override
         public void call(Object object) {
            Emitter emitter = (Emitter) object;
            ObjectCache cache = ForumRepository.this.cache;
            int id = forumId;
            Object cached = cache.get("forum_cache_" + id);
            if (cached instanceof MelvodexForum) {
               emitter.onNext((MelvodexForum) cached);
               emitter.onCompleted();
            } else {
               MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(id);
               if (forum == null) {
                  ForumRepository repository = ForumRepository.this;
                  String forumString = String.valueOf(id);
                  Context appContext = repository.context;
                  String forumApi = ForumUrlBuilder.buildUrl(appContext, forumString);
                  OkTkAjaxAction fetchTask = new OkTkAjaxAction(appContext);
                  ForumInfoResponseHandler infoCallback = new ForumInfoResponseHandler(repository, emitter);
                  // The handler, not this action, caches the fetched forum and emits either it or
                  // the error.
                  fetchTask.getObjectSync(forumApi, infoCallback);
               } else {
                  emitter.onNext(forum);
                  emitter.onCompleted();
               }
            }
         }
      };

      // BUFFER holds emissions until downstream requests them; at most one value is emitted on any
      // path here.
      Emitter.BackpressureMode backpressureMode = Emitter.BackpressureMode.BUFFER;
      return Observable.create(action, backpressureMode);
   }
}
