/*
 * A Func1 for an Rx map step that receives the current followed users. It matches them by fuid to
 * choose unfollow or follow, fires that request on the io scheduler without waiting, and returns
 * the new state. The activity must be a ForumActivity, whose forum status supplies the forum for
 * FollowApi.
 */
package app.search;

import android.app.Activity;

import com.melvodex.base.model.UserBean;

import java.util.Collection;

import app.follow2.FollowApi;
import base.ForumActivity;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Toggles following the given user on the activity's forum: unfollows them when they are among the
 * followed users, else follows them; gives whether they are followed now.
 */
public final class SearchFragment implements Func1<Object, Boolean> {
    public final UserBean userBean;
    public final Activity activity;

    public SearchFragment(UserBean userBean, Activity activity) {
        this.userBean = userBean;
        this.activity = activity;
    }

    @Override
    public Boolean call(Object users) {
        boolean following = false;
        // Input that is not a Collection, null included, counts as not followed. Elements that are
        // not UserBean are skipped.
        if (users instanceof Collection) {
            for (Object user : (Collection) users) {
                if (user instanceof UserBean && ((UserBean) user).getFuid() == userBean.getFuid()) {
                    following = true;
                }
            }
        }
        FollowApi api = new FollowApi(activity, ((ForumActivity) activity).getForumStatus().melvodexForum);
        (following ? api.unfollow(userBean.getFuid()) : api.follow(userBean)).subscribeOn(Schedulers.io()).subscribe(result -> { }, Throwable::printStackTrace);
        // The flag and the return value flip at once. A failed request only prints its stack trace
        // and leaves them flipped.
        userBean.setIsFollowing(!following);
        return !following;
    }
}
