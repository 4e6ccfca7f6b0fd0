/*
 * Emits the shared list once at the end, after the sync, even when the remote request throws.
 * Storing, the remote push and saveForum all sit behind guards on pendingSubforums and on
 * melvodexForum.
 */
package app.sytaria;

import android.content.Context;

import com.melvodex.base.cache.dao.SytariaDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.HttpEngine;

import java.net.URLEncoder;
import java.util.ArrayList;

import kotlinx.coroutines.e0_2;

import org.json.JSONArray;

import app.forum.core.StringUtils;

import forums.ForumManager;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Final stage: separates entries missing from local forum data, stores the rest and pushes them to
 * the remote sytaria service.
 */
public final class SytariaSyncer implements Action1 {
   public final SytariaLoader loader;

   public SytariaSyncer(SytariaLoader loader) {
      this.loader = loader;
   }

   @Override
   public void call(Object emitter) {
      Emitter subscriptionEmitter = (Emitter)emitter;
      SytariaDao sytariaDao = TkForumDaoCore.getSytariaDao();
      ArrayList<Sytaria> localSubforums = sytariaDao.fetForumData(this.loader.forumStatus.getId());
      // Clearing first drops entries set aside by an earlier run; the list is then filled, under
      // the d_2.U guard, with shared entries the stored forum data does not contain.
      this.loader.pendingSubforums.clear();
      if (!androidx.navigation.fragment.d_2.U(localSubforums)) {
         for (Sytaria sytaria : this.loader.subscribedSubforums) {
            if (!localSubforums.contains(sytaria)) {
               this.loader.pendingSubforums.add(sytaria);
            }
         }
      }

      if (!androidx.navigation.fragment.d_2.U(this.loader.pendingSubforums)) {
         // Pending entries leave the shared list before it is stored, so they are not saved, not
         // sent and not emitted.
         this.loader.subscribedSubforums.removeAll(this.loader.pendingSubforums);
         TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(this.loader.subscribedSubforums);

         ForumManager forumManager = ForumManager.Holder.INSTANCE;
         Context context = this.loader.context;
         // The application context is used when available, otherwise the loader's own context.
         Context applicationContext = context.getApplicationContext();
         if (applicationContext != null) {
            context = applicationContext;
         }

         MelvodexForum melvodexForum = this.loader.forumStatus.melvodexForum;
         if (melvodexForum != null && !androidx.navigation.fragment.d_2.U(this.loader.subscribedSubforums)) {
            // Builds a single-quoted array such as [{'sfid':12,'name':'News','sub_only':0}], with
            // a comma only between items; JSONArray then parses it, and its toString rewrites it
            // with double quotes.
            StringBuilder builder = new StringBuilder("[");
            for (int i = 0; i < this.loader.subscribedSubforums.size(); ++i) {
               Sytaria sytaria = this.loader.subscribedSubforums.get(i);
               builder.append("{");
               builder.append("'sfid':" + sytaria.getSytariaId() + ",");
               builder.append("'name':'" + StringUtils.escapeJson(sytaria.getName()) + "',");
               builder.append("'sub_only':" + (sytaria.isSubOnly() ? "1" : "0"));
               builder.append("}");
               if (i < this.loader.subscribedSubforums.size() - 1) {
                  builder.append(",");
               }
            }

            builder.append("]");
            String url = HttpEngine.buildUrl(context, "https://apis.forum-service.example/api/user/sub_forum/add", true, true, true);

            try {
               // The sytaria list is appended to the query string as URL-encoded JSON; the flush=1
               // parameter is sent with it.
               UrlCallHelper.requestUrl(context, url + "&fid=" + melvodexForum.getId() + "&subforums=" + URLEncoder.encode(new JSONArray(builder.toString()).toString(), "UTF-8") + "&flush=1", null);
               // These run only after requestUrl returns, so a failed request also skips saving
               // the forum.
               boolean isSubscribed = forumManager.hasForum(melvodexForum.getId());
               forumManager.saveForum(melvodexForum);
               // The subscription state is read before saveForum runs, so the follow-up call
               // uses the state from before the update.
               if (isSubscribed) {
                  e0_2.s(String.valueOf(melvodexForum.getId()), true);
               }
            } catch (Exception e) {
               // failures of the remote sync are ignored
            }
         }
      }

      // The shared list is emitted whether or not anything was pending.
      subscriptionEmitter.onNext(this.loader.subscribedSubforums);
      subscriptionEmitter.onCompleted();
   }
}
