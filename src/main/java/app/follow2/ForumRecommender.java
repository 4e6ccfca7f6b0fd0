/*
 * Following a recommended forum runs when subscribed: the forum is saved to the forum manager, a
 * guest account is added for it, and then true is emitted. fromCallable sends any exception from
 * these steps to onError instead of true, so true means every step returned.
 */
package app.follow2;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AddAccountAction;

import forums.ForumManager;
import rx.Observable;

/**
 * Follows a recommended forum: it joins the user's forums (as a guest account) here and on the
 * server.
 */
public final class ForumRecommender {
    public final Context context;

    public ForumRecommender(Context context) {
        this.context = context;
    }

    /** Emits true once the forum is among the user's forums. */
    public Observable<Boolean> followForum(final MelvodexForum forum) {
        return Observable.fromCallable(() -> {
            ForumManager.Holder.INSTANCE.saveForum(forum);
            new AddAccountAction(context).addGuestAccount(forum);
            kotlinx.coroutines.e0_2.p("com.syledor.tapatalkpro.activity|update_forum_list");
            return true;
        });
    }
}
