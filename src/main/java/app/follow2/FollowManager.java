package app.follow2;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.Collection;

import forums.ForumManager;
import rx.Emitter;
import rx.Observable;
import search.SearchResult;

/**
 * The users the user follows, grouped by forum, for picking whom to message.
 */
public final class FollowManager {
    public final Context context;

    public FollowManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One group (the forum and the users followed there) per signed-in forum that has any. */
    public Observable<Collection> createPreloadObservable() {
        return Observable.create(emitter -> {
            ArrayList<SearchResult<UserBean>> groups = new ArrayList<>();
            for (MelvodexForum forum : ForumManager.Holder.INSTANCE.getForums(context)) {
                Integer userId = forum.getUserIdInt();
                if (userId == null || userId <= 0) {
                    continue;
                }
                ArrayList<UserBean> users = TkForumDaoCore.getFollowRelationDao().getFollowingInForum(forum.getId(), userId);
                if (!users.isEmpty()) {
                    SearchResult<UserBean> group = new SearchResult<>();
                    group.forum = forum;
                    group.getItems().addAll(users);
                    groups.add(group);
                }
            }
            emitter.onNext(groups);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.BUFFER);
    }
}
