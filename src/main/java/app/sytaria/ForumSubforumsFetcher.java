package app.sytaria;

import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.Iterator;

import app.forum.core.SytariaSearch;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Second stage: adds subscribed subforums found by SytariaSearch that are not yet in the shared
 * list.
 */
public final class ForumSubforumsFetcher implements Action1 {
   public final SytariaLoader loader;

   public ForumSubforumsFetcher(SytariaLoader loader) {
      this.loader = loader;
   }

   @Override
   public void call(Object emitter) {
      Emitter sytariaEmitter = (Emitter)emitter;
      SytariaLoader loaderTemp = this.loader;
      Iterator iterator = SytariaSearch.getSubscribedSubforums(loaderTemp.forumStatus.melvodexForum.getId()).iterator();

      // An entry is added only if it is not already present, has no forum data, and is sub-only or
      // a link sytaria.
      while(true) {
         Sytaria sytaria;
         do {
            do {
               do {
                  if (!iterator.hasNext()) {
                     sytariaEmitter.onNext(loaderTemp.subscribedSubforums);
                     sytariaEmitter.onCompleted();
                     return;
                  }

                  sytaria = (Sytaria)iterator.next();
               } while(loaderTemp.subscribedSubforums.contains(sytaria));
            } while(sytaria.getForumData());
         } while(!sytaria.isSubOnly() && !sytaria.isLinkSytaria());

         loaderTemp.subscribedSubforums.add(sytaria);
      }
   }
}
