package app.follow2;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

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

    /** An empty group of followed users per forum, by forum id, in the forums' order. */
    public static LinkedHashMap<Integer, SearchResult<UserBean>> toForumMap(List<MelvodexForum> forums) {
        LinkedHashMap<Integer, SearchResult<UserBean>> map = new LinkedHashMap<>();
        for (MelvodexForum forum : forums) {
            SearchResult<UserBean> group = new SearchResult<>();
            group.forum = forum;
            map.put(forum.getId(), group);
        }
        return map;
    }

    /** Fills the groups of the forums listed (by id) with the users followed there. */
    public static void applyFollowingGroups(JSONArray forumIds, Map<Integer, SearchResult<UserBean>> map) {
        for (int i = 0; i < forumIds.length(); i++) {
            SearchResult<UserBean> group = map.get(forumIds.optInt(i));
            Integer userId = group == null ? null : group.forum.getUserIdInt();
            if (userId != null && userId > 0) {
                group.getItems().addAll(TkForumDaoCore.getFollowRelationDao().getFollowingInForum(group.forum.getId(), userId));
            }
        }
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
