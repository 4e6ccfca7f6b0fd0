/*
 * Saves a batch of server forums into the forum manager inside a deferred observable, then builds
 * the forum-list update event and emits the batch size.
 */
package accounts;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

import java.util.Collection;

import app.forum.core.EventMessage;
import forums.ForumManager;
import rx.Observable;

/**
 * Keeps the user's forum list in step with the accounts the server has for the user.
 */
public final class ForumAccountSync {
    public static final ForumAccountSync INSTANCE = new ForumAccountSync();

    public static ForumAccountSync getInstance() {
        return INSTANCE;
    }

    /** Saves each forum of the server's list; emits how many there were. */
    public Observable<Integer> syncAccounts(Context context, Collection<?> forums) {
        // Nothing runs until a subscriber arrives, and it runs on that subscriber's scheduler; an
        // item that is not a MelvodexForum ends the stream in onError.
        return Observable.fromCallable(() -> {
            ForumManager.Holder.INSTANCE.init(context);
            for (Object forum : forums) {
                ForumManager.Holder.INSTANCE.saveForum((MelvodexForum) forum);
            }
            // The event is built only after every forum is saved; an empty collection still
            // reaches it and emits 0.
            kotlinx.coroutines.e0_2.q(new EventMessage("com.syledor.tapatalkpro.activity|update_forum_list"));
            return forums.size();
        });
    }
}
