/*
 * One shared instance gives screens a ready ForumStatus. loadForumStatus reuses the status kept in
 * ForumStatusStore while it is signed in, and otherwise goes to refreshForumStatus. That calls
 * load, which builds the status chain and writes each status it yields back to the store.
 */
package app.forum.core;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import core.ForumStatusStore;
import rx.Observable;

/**
 * Gives the screens a forum's status ready to use: the one kept for this run when it is signed
 * in, else one loaded through the status chain (kept status, kept config or get_config, then
 * sign-in with the account saved for the forum). Loads run on the subscribing thread.
 */
public final class ForumNavigator {

    public static final class Holder {
        /**
         * The nested holder class creates the single instance when Holder is first used.
         */
        public static final ForumNavigator INSTANCE = new ForumNavigator();
    }

    /** Opens a picked forum for the next step: its ready status. */
    public static final class Opener {
        public static Observable<ForumStatus> open(Context context, MelvodexForum forum) {
            return Holder.INSTANCE.loadForumStatus(context, forum);
        }
    }

    public Observable<ForumStatus> loadForumStatus(Context context, MelvodexForum forum) {
        // defer checks the kept status when each subscriber arrives, not when the Observable is
        // built.
        return Observable.defer(() -> {
            ForumStatus kept = getForumStatus(forum.getId());
            // A kept status that is no longer signed in is reloaded rather than returned.
            return kept != null && kept.isLogin() ? Observable.just(kept) : refreshForumStatus(context, forum);
        });
    }

    /** Loads the status even when one is kept for this run. */
    public Observable<ForumStatus> refreshForumStatus(Context context, MelvodexForum forum) {
        return load(new SignInSubscriber(context.getApplicationContext(), forum));
    }

    /** The status chain for these params; a failure is a TkRxException. The status is kept for this run. */
    public Observable<ForumStatus> load(SignInSubscriber params) {
        Observable<ForumStatus> chain = Observable.create(new CachedForumStatusSubscribe(params)).flatMap(new ForumStatusToLoginObservable(params));
        // doOnNext stores each status before downstream sees it. Later calls to getForumStatus,
        // here and in ForumActionRequest, then find it.
        return chain.doOnNext(this::update);
    }

    public ForumStatus getForumStatus(int forumId) {
        return ForumStatusStore.Holder.INSTANCE.getForumStatus(forumId);
    }

    public void update(ForumStatus status) {
        ForumStatusStore.Holder.INSTANCE.put(status);
    }
}
