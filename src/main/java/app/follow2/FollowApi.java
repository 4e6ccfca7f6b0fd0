/*
 * Wraps follow requests for one forum in Observables that do their work when subscribed, once per
 * subscription, buffering what they emit. follow hands the user's forum id and forum username to
 * FollowUserAction. unfollow sends its request synchronously on the subscribing thread and passes
 * the answer to ResultEmitter.
 */
package app.follow2;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import app.model.FollowResult;
import rx.Emitter;
import rx.Observable;

/**
 * Follows and unfollows users of one forum for the signed-in account; each call emits one
 * FollowResult.
 */
public final class FollowApi {
    public final Context context;
    public final MelvodexForum forum;

    public FollowApi(Context context, MelvodexForum forum) {
        // Keeps the application context, so the API holds no activity.
        this.context = context.getApplicationContext();
        this.forum = forum;
    }

    public Observable<FollowResult> follow(UserBean user) {
        return Observable.create(new FollowUserAction(this, false, user.getFuid(),
                user.getForumUsername()), Emitter.BackpressureMode.BUFFER);
    }

    /** The relation is dropped locally before the service hears of it. */
    public Observable<FollowResult> unfollow(int uid) {
        return Observable.create(emitter -> {
            // The local relation is keyed by this forum's id, the signed-in user's id on it and
            // the target uid.
            TkForumDaoCore.getFollowRelationDao().deleteFollowingInForum(forum.getId(), forum.getUserIdInt(), uid);
            // The signed-in user's forum id is sent as the follower, and the given uid as the user
            // to drop.
            String url = HttpEngine.buildUrl(context, "https://apis.melvodex.com/api/user/follow/remove", true, true, true)
                    + "&fid=" + forum.getId() + "&uid=" + uid + "&follower_uid=" + forum.getUserIdInt();
            new OkTkAjaxAction(context).getObjectSync(url, new ResultEmitter(emitter));
        }, Emitter.BackpressureMode.BUFFER);
    }
}
