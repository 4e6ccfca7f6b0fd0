/*
 * Builds, per forum, a group of the users the signed-in user follows there.
 * createPreloadObservable refreshes the stored follow relations from the service and records which
 * forums loaded. toForumMap and applyFollowingGroups then build the groups from the stored
 * relations. Both are public and static, so they can also build groups from a saved id list.
 */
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

import forumfollow.ForumFollowAction;
import forums.ForumManager;
import prefs.PreferenceHelper;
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
        // A LinkedHashMap keeps the forums' order; a repeated id keeps its first position, but its
        // group is replaced by the later forum's.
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
            // Ids missing from the map and forums without a positive user id are skipped, and
            // their groups stay empty.
            if (userId != null && userId > 0) {
                group.getItems().addAll(TkForumDaoCore.getFollowRelationDao().getFollowingInForum(group.forum.getId(), userId));
            }
        }
    }

    /**
     * One group per forum (its users followed there), fresh from the follow service: each signed-in
     * forum's list is kept as its follow relations, and the forums loaded go, by id, to
     * global_pm_all_groups_following_list, which the member picker's first load reads.
     */
    public Observable<Collection> createPreloadObservable() {
        // defer reads the forum list at each subscription, not when the Observable is built.
        return Observable.defer(() -> {
            ArrayList<MelvodexForum> forums = ForumManager.Holder.INSTANCE.getForums(context);
            // Only forums with a positive user id are asked. concatMap loads them one at a time in
            // list order, and an error from any one load ends the whole sequence.
            return Observable.from(forums).filter(forum -> forum.getUserIdInt() != null && forum.getUserIdInt() > 0)
                    .concatMap(forum -> Observable.create((Emitter<List<Object>> emitter) -> new ForumFollowAction(context)
                            .load("following", forum.getId(), forum.getUserIdInt(), forum.getUserIdInt(), 1, 100, emitter), Emitter.BackpressureMode.BUFFER)
                            .map(users -> {
                                // Each loaded page, at most 100 users from page 1, is stored under
                                // the forum and the signed-in user's id; only the forum id moves
                                // on.
                                TkForumDaoCore.getFollowRelationDao().saveFollowingInForum(forum.getId(), forum.getUserIdInt(), users.toArray(new UserBean[0]));
                                return forum.getId();
                            }))
                    .toList()
                    .map(ids -> {
                        // Example: forums 3, 7 and 9, where 7 is not signed in, give the ids
                        // [3,9], stored as "[3,9]". The map still has three groups, with 7's left
                        // empty.
                        JSONArray array = new JSONArray(ids);
                        PreferenceHelper.getPreferences(context).edit().putString("global_pm_all_groups_following_list", array.toString()).apply();
                        LinkedHashMap<Integer, SearchResult<UserBean>> map = toForumMap(forums);
                        // Groups are filled from the stored relations, not straight from the
                        // loaded pages.
                        applyFollowingGroups(array, map);
                        return (Collection) map.values();
                    });
        });
    }
}
