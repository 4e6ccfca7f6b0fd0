package app.follow2;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.UserBean;

import java.util.List;

import app.forum.core.PrefUtils;
import rx.Observable;

/**
 * Fills in whether the viewer follows each user, from the follows kept on this device.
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
        return Observable.fromCallable(() -> {
            if (users != null) {
                int fid = PrefUtils.parseInt(forumId, 0);
                int uid = PrefUtils.parseInt(userId, 0);
                for (UserBean user : users) {
                    user.setIsFollowing(TkForumDaoCore.getFollowUserDao().isFollowing(user)
                            || userId != null && FollowRelations.isFollowing(fid, uid, user.getFuid()));
                }
            }
            return users;
        });
    }
}
