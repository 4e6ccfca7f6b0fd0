/*
 * Receives the get_subscribed_forum reply and merges it into the loader's shared
 * subscribedSubforums list. Each remote entry is taken from the local cache or built from the
 * reply map, marked subscribed, and collected; the collected entries are then added to the shared
 * list, and plain entries the server did not return are dropped. The callback is cast to
 * SubforumsEmitterCallback to reach the loader and the emitter the reply completes.
 */
package app.sytaria;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SubscriptionManager;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import rx.Observer;

import app.forum.core.MapReader;

public final class SubscribedForumsResponseHandler implements EngineCallback {
   public final SubforumsCallback callback;
   public final MelvodexEngine engine;
   public final ForumStatus forumStatus;
   /**
    * Set through onFinish and reported by isFinished; SubscribedForumsLoader sets it to false
    * before each request.
    */
   public Boolean forceRefresh = false;

   public SubscribedForumsResponseHandler(ForumStatus forumStatus, Context context, SubforumsCallback callback) {
      this.callback = callback;
      // The engine reports back to this object and is given the application context rather than
      // the caller's.
      this.engine = new MelvodexEngine(this, forumStatus, context.getApplicationContext(), null);
      this.forumStatus = forumStatus;
   }

   @Override
   public void onFinish(boolean refresh) {
      this.forceRefresh = refresh;
   }

   @Override
   public boolean isFinished() {
      return this.forceRefresh;
   }

   @Override
   public void onResponse(EngineResponse response) {
      SubforumsCallback loading = this.callback;
      // With no callback the reply is dropped and no emitter is signalled.
      if (loading != null) {
         SubforumsEmitterCallback subscriptionCallback = (SubforumsEmitterCallback)loading;
         HashMap responseData = (HashMap)response.getResponse();
         ArrayList remotePending = new ArrayList();
         SubscribedForumsLoader forumsLoader = subscriptionCallback.fetcher;
         SytariaLoader loader = forumsLoader.loader;
         if (responseData != null) {
            Object[] remoteSubforums = (Object[])responseData.get("forums");
            // A reply without a forums array, or with an empty one, leaves remotePending empty, so
            // the removal pass below drops every plain entry.
            if (remoteSubforums != null && remoteSubforums.length > 0) {
               for(int i = 0; i < remoteSubforums.length; ++i) {
                  HashMap remoteForum = (HashMap)remoteSubforums[i];
                  ForumStatus status = loader.forumStatus;
                  // Entries that are null or lack forum_name stay null but are still added to
                  // remotePending; the merge loop skips them.
                  Sytaria sytaria = null;
                  if (remoteForum != null && remoteForum.get("forum_name") != null) {
                     MapReader mapReader = new MapReader(remoteForum);
                     // The cached database row is preferred; a new Sytaria is built only when
                     // none exists.
                     sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(status.getForumId(), mapReader.getString("forum_id"));
                     if (sytaria == null) {
                        Sytaria parsed = new Sytaria();
                        parsed.setMelvodexForumId(status.getForumId());
                        parsed.setSytariaId((String)remoteForum.get("forum_id"));
                        // The new-post flag is recorded once per sytaria id, and only if it is
                        // not already marked.
                        if (remoteForum.containsKey("new_post") && (Boolean)remoteForum.get("new_post") && !status.checkNewPost(parsed.getSytariaId())) {
                           status.addNewPostForForum(parsed.getSytariaId());
                        }

                        try {
                           // forum_name arrives as UTF-8 bytes; if the cast or decoding fails, the
                           // name stays unset and only a stack trace is printed.
                           parsed.setName(new String((byte[])remoteForum.get("forum_name"), "UTF-8"));
                        } catch (Exception e) {
                           e.printStackTrace();
                        }

                        // can_subscribe is taken from the reply; when the key is absent it is
                        // forced to false only at api level 4 or above, and lower levels leave it
                        // unset.
                        if (remoteForum.containsKey("can_subscribe")) {
                           parsed.setCanSubscribe((Boolean)remoteForum.get("can_subscribe"));
                        } else if (status.getApiLevel() >= 4) {
                           parsed.setCanSubscribe(false);
                        }

                        parsed.setUrl((String)remoteForum.get("url"));
                        if (remoteForum.containsKey("sub_only")) {
                           parsed.setIsSubOnly((Boolean)remoteForum.get("sub_only"));
                        }

                        // is_protected becomes false when missing, while a missing sub_only is
                        // left unset.
                        if (remoteForum.containsKey("is_protected")) {
                           parsed.setIsProtected((Boolean)remoteForum.get("is_protected"));
                        } else {
                           parsed.setIsProtected(false);
                        }

                        if (remoteForum.containsKey("subscribe_mode")) {
                           parsed.setHasNotificationMode(true);
                           parsed.setNotificationMode((Integer)remoteForum.get("subscribe_mode"));
                        }

                        sytaria = parsed;
                     }

                     // Cached and new entries alike are marked subscribed, and SubscriptionManager
                     // is called only when the flag was off.
                     if (!sytaria.isSubscribe()) {
                        sytaria.setSubscribe(true);
                        (new SubscriptionManager(loader.context)).subscribe(sytaria, status.melvodexForum);
                     }

                     // can_create_poll is refreshed on every entry, cached ones included, and is
                     // false when the key is missing.
                     if (remoteForum.containsKey("can_create_poll")) {
                        sytaria.setCanCreatePoll((Boolean)remoteForum.get("can_create_poll"));
                     } else {
                        sytaria.setCanCreatePoll(false);
                     }
                  }

                  remotePending.add(sytaria);
               }
            }
         }

         Iterator pendingIterator = remotePending.iterator();

         // First pass: each non-null pending entry that is not sub-only and not already in the
         // shared list is appended; a sub-only entry stays in the list only if an earlier stage
         // put it there.
         while(true) {
            Sytaria sub;
            do {
               do {
                  if (!pendingIterator.hasNext()) {
                     Iterator iterator = loader.subscribedSubforums.iterator();

                     // Second pass: shared entries absent from the reply are removed unless they
                     // are sub-only or link entries. For example, with [A sub-only, B plain] and a
                     // reply of [C plain], the list becomes [A, B, C] and then [A, C].
                     while(true) {
                        Sytaria s;
                        do {
                           do {
                              if (!iterator.hasNext()) {
                                 forumsLoader = subscriptionCallback.fetcher;
                                 Observer observer = subscriptionCallback.emitter;
                                 // The emitter from SubscribedForumsLoader completes here, which
                                 // lets the SytariaSyncer stage start.
                                 observer.onNext(forumsLoader.loader.subscribedSubforums);
                                 observer.onCompleted();
                                 return;
                              }

                              s = (Sytaria)iterator.next();
                           } while(remotePending.contains(s));
                        } while(s.isSubOnly() || s.isLinkSytaria());

                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that list.remove would raise mid-loop.
                        iterator.remove();
                     }
                  }

                  sub = (Sytaria)pendingIterator.next();
               } while(sub == null || loader.subscribedSubforums.contains(sub));
            } while(sub.isSubOnly());

            loader.subscribedSubforums.add(sub);
         }
      }
   }

   public interface SubforumsCallback {
   }
}
