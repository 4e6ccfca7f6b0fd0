/*
 * Sets each user's following flag from two sources: the first page, at most 100, of users the
 * viewer follows on the forum, and the follow records kept on the device. The forum list is loaded
 * only when a user id is given. Both ids are parsed with 0 for unreadable text.
 */
package app.follow2;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.forum.core.PrefUtils;
import forumfollow.ForumFollowAction;
import rx.Emitter;
import rx.Observable;

/**
 * Fills in whether the viewer follows each user: on the forum as the follow service answers it (the
 * users the viewer follows there), or in the app from the follows kept on this device.
 */
public final class FollowStatusRepository {
    public final Context context;

    public FollowStatusRepository(Context context) {
        this.context = context;
    }

    /**
     * Emits the same list with each user's following flag set. With no user id (a guest) only the
     * app-level follows count.
     */
    public Observable<List<UserBean>> checkFollowStatus(List<UserBean> users, String forumId, String userId) {
        int fid = PrefUtils.parseInt(forumId, 0);
        int uid = PrefUtils.parseInt(userId, 0);
        // Only a null user id skips the forum load; an unreadable but non-null id is still asked
        // for, as uid 0.
        Observable<List<Object>> followed = userId == null ? Observable.just(new ArrayList<>())
                : Observable.create(emitter -> new ForumFollowAction(context).load("following", fid, uid, uid, 1, 100, emitter),
                Emitter.BackpressureMode.BUFFER);
        return followed.map(following -> {
            if (users != null) {
                for (UserBean user : users) {
                    // The match is by forum user id alone. Example: a user with fuid 42 counts as
                    // followed when any followed entry has fuid 42, even if the device records say
                    // no.
                    boolean forumFollow = following.stream().anyMatch(f -> ((UserBean) f).getFuid() == user.getFuid());
                    user.setIsFollowing(TkForumDaoCore.getFollowUserDao().isFollowing(user) || forumFollow);
                }
            }
            // The same list is returned with its flags changed in place; a null list passes
            // through as null.
            return users;
        });
    }
}
