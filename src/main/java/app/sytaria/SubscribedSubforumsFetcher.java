/*
 * First stage of SytariaLoader.load: refills the shared list from the cached subscribed subforums,
 * then emits it once and completes.
 */
package app.sytaria;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class SubscribedSubforumsFetcher implements Action1 {
   public final SytariaLoader loader;

   public SubscribedSubforumsFetcher(SytariaLoader loader) {
      this.loader = loader;
   }

   @Override
   public void call(Object emitter) {
      Emitter subscribedSytaria = (Emitter)emitter;
      SytariaLoader loaderTemp = this.loader;
      // Clearing first makes each load start from the cache alone, dropping whatever a previous
      // run left in the shared list.
      loaderTemp.subscribedSubforums.clear();
      ArrayList<Sytaria> subscribedSubforums = TkForumDaoCore.getSytariaDao().fetchSubscribeSubforums(loaderTemp.forumStatus.getForumId());
      if (!androidx.navigation.fragment.d_2.U(subscribedSubforums)) {
         for (Sytaria sytaria : subscribedSubforums) {
            // Only sub-only or link entries are kept here; plain entries can come back only
            // through the server reply stage.
            if (!sytaria.isSubOnly() && !sytaria.isLinkSytaria()) {
               continue;
            }

            loaderTemp.subscribedSubforums.add(sytaria);
         }
      }

      subscribedSytaria.onNext(loaderTemp.subscribedSubforums);
      subscribedSytaria.onCompleted();
   }
}
