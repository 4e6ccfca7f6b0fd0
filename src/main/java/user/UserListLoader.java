/*
 * Wraps the follow-state lookup in an Observable: nothing runs until subscription, then each user
 * is looked up and marked in place.
 */
package user;

import android.content.Context;

import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.follow2.FollowRelations;
import app.forum.core.PrefUtils;
import rx.Observable;

/**
 * Gives a list of a forum's users their following state for the signed-in user (none without
 * one), from the local follow relations.
 */
public final class UserListLoader {
    public UserListLoader(Context context) {
    }

    public Observable<List<UserBean>> load(ArrayList<Object> users, String forumId, String userId) {
        return Observable.fromCallable(() -> {
            List<UserBean> result = new ArrayList<>();
            for (Object item : users) {
                // Every element must be a UserBean, or the cast throws and the Observable errors.
                UserBean user = (UserBean) item;
                // Without a signed-in id, the existing flag is left as it is.
                if (userId != null) {
                    user.setIsFollowing(FollowRelations.isFollowing(PrefUtils.parseInt(forumId, 0),
                            PrefUtils.parseInt(userId, 0), user.getFuid()));
                }
                // The same objects, now changed, not copies.
                result.add(user);
            }
            return result;
        });
    }
}
