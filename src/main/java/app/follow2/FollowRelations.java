/*
 * Follow-relation helpers. observeFollowing builds a buffered Observable from an h0_2 action made
 * with the forum status and maps it through a SearchFragment function. isFollowing asks the
 * follow-relation DAO whether the forum follow exists.
 */
package app.follow2;

import androidx.room.h0_2;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;

import rx.Emitter;
import rx.Observable;

import base.BaseActivity;
import app.search.SearchFragment;

public final class FollowRelations {
    public static Observable observeFollowing(ForumStatus forumStatus, UserBean userBean, BaseActivity activity) {
        return Observable.create(new h0_2(forumStatus, 18), Emitter.BackpressureMode.BUFFER)
        .map(new SearchFragment(userBean, activity));
    }

    public static boolean isFollowing(int forumId, int uid, int followingUid) {
        return TkForumDaoCore.getFollowRelationDao().isForumFollowing(forumId, uid, followingUid);
    }

}
