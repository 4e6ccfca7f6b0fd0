/*
 * Builds a four-stage Observable that assembles the subscribed subforum list for one forum: cached
 * entries, search results, the server's subscribed forums, then storage and sync. Each stage emits
 * once and completes, which lets flatMap start the next one; the value passed between stages is
 * ignored.
 */
package app.sytaria;

import android.content.Context;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

import base.BaseActivity;

public final class SytariaLoader {
   public final Context context;
   public final ForumStatus forumStatus;
   /**
    * Plain ArrayList mutated by all four stages; the first stage clears it, and the object load
    * finally emits is this same list.
    */
   public final ArrayList<Sytaria> subscribedSubforums = new ArrayList<>();
   /**
    * Entries found in subscribedSubforums but not in local forum data; filled only by
    * SytariaSyncer.
    */
   public final ArrayList<Sytaria> pendingSubforums = new ArrayList<>();

   public SytariaLoader(BaseActivity activity, ForumStatus forumStatus) {
      this.context = activity.getApplicationContext();
      this.forumStatus = forumStatus;
   }

   public final Observable<ArrayList<Sytaria>> load() {
      // Each step works on subscribedSubforums and passes it on to the next one.
      return Observable.create(new SubscribedSubforumsFetcher(this), Emitter.BackpressureMode.BUFFER).flatMap(
         new Func1() {
            @Override
            public final Object call(Object subforums) {
               // The incoming value is unused; each stage reads the shared fields through
               // SytariaLoader.this.
               return Observable.create(new ForumSubforumsFetcher(SytariaLoader.this), Emitter.BackpressureMode.BUFFER);
            }
         }
      ).flatMap(
         new Func1() {
            @Override
            public final Object call(Object subforums) {
               return Observable.create(new SubscribedForumsLoader(SytariaLoader.this), Emitter.BackpressureMode.BUFFER);
            }
         }
      ).flatMap(
         new Func1() {
            @Override
            public final Object call(Object subforums) {
               return Observable.create(new SytariaSyncer(SytariaLoader.this), Emitter.BackpressureMode.BUFFER);
            }
         }
      );
   }
}
