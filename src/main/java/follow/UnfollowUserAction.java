/*
 * Asks the server to remove the follow of one user in one forum, and emits the result as a single
 * Boolean. The request runs synchronously inside Observable.fromCallable, so nothing is sent until
 * subscription, and it runs on the subscriber's thread. On success, an EventMessage is built
 * carrying a UserBean with the forum and user ids.
 */
package follow;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.base.network.engine.HttpEngine;

import app.forum.core.EventMessage;
import rx.Observable;

/**
 * Unfollows a user of a forum on the server, then tells the screens (the feed drops the user's
 * cards).
 */
public final class UnfollowUserAction {
    public final Context context;
    public final MelvodexForum forum;

    public UnfollowUserAction(Context context) {
        this(context, null);
    }

    public UnfollowUserAction(Context context, MelvodexForum forum) {
        this.context = context;
        this.forum = forum;
    }

    /** Emits whether the server removed the follow. */
    public Observable<Boolean> unfollow(final int userId) {
        return Observable.fromCallable(() -> {
            // An array, because the callback can only write through an effectively final local. It
            // stays false unless onSuccess sees a success response.
            final boolean[] done = new boolean[1];
            String url = HttpEngine.buildUrl(context, "https://api.forums.example/api/user/follow/remove", true, true, true)
                    + "&fid=" + forum.getId() + "&uid=" + userId;
            new OkTkAjaxAction(context).getObjectSync(url, new AjaxActionHelper.AjaxCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    done[0] = EngineResponse2.isSuccess(EngineResponse2.parse(o));
                }
            });
            // The event is built only after a confirmed success; a failed reply emits false with
            // no event.
            if (done[0]) {
                UserBean user = new UserBean();
                user.setFid(forum.getId());
                user.setFuid(userId);
                EventMessage message = new EventMessage("com.syledor.tapatalkpro.activity|_unfollow_user");
                message.put(user, "user_bean");
                kotlinx.coroutines.e0_2.q(message);
            }
            return done[0];
        });
    }
}
