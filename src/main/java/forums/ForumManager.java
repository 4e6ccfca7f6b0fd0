/*
 * One shared instance, reached through Holder, fills an insertion-ordered map from the database
 * the first time any read or write needs it. Every read and write runs load before touching the
 * map. Writes update the map first and then the database row. Access to the map is synchronized on
 * the instance.
 */
package forums;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.ForumAccount;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.forum.core.ForumNavigator;
import rx.Observable;

/**
 * The forums the user has added, each with the user's account on it. They are kept in the local
 * database (one FORUM_ACCOUNT row a forum: the account's columns and the forum as JSON) and in
 * memory once read.
 */
public class ForumManager {

    /**
     * The nested class is initialized on first use of INSTANCE, which creates the manager lazily.
     */
    public static class Holder {
        public static final ForumManager INSTANCE = new ForumManager();
    }

    /** The forum's own data; its account has columns of its own. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Fields typed ForumAccount are left out of the JSON, because load reattaches the row
            // after parsing.
            return f.getDeclaredClass() == ForumAccount.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * Keyed by forum id. Putting a forum whose id is already present replaces the value but keeps
     * the original position.
     */
    private final LinkedHashMap<Integer, MelvodexForum> forums = new LinkedHashMap<>();
    private boolean loaded;

    /** Reads the forums from the database anew. */
    public synchronized void init(Context context) {
        // Clearing the flag forces load to refill the map from the database even if it was read
        // before.
        loaded = false;
        load();
    }

    private synchronized void load() {
        // After the first fill this returns at once, so database rows changed outside this class
        // are not seen until init runs.
        if (loaded) {
            return;
        }
        forums.clear();
        for (ForumAccount row : TkForumDaoCore.getForumAccountDao().loadAll()) {
            MelvodexForum forum = GSON.fromJson(row.getForumJson(), MelvodexForum.class);
            forum.setForumAccount(row);
            forums.put(forum.getId(), forum);
        }
        loaded = true;
    }

    public synchronized ArrayList<MelvodexForum> getForums(Context context) {
        load();
        // A copy is returned, so callers can sort or trim it without changing the cache.
        return new ArrayList<>(forums.values());
    }

    /** The forums visited last, newest first; at most limit of them. */
    public synchronized ArrayList<MelvodexForum> getForums(Context context, int limit) {
        ArrayList<MelvodexForum> list = getForums(context);
        // Sorts in descending order of last visit. For example, with limit 5 and three forums, min
        // gives 3 and all three come back. The final copy detaches the result from the sorted
        // list.
        list.sort((a, b) -> Long.compare(b.getLastVisitTimestamp(), a.getLastVisitTimestamp()));
        return new ArrayList<>(list.subList(0, Math.min(limit, list.size())));
    }

    public synchronized MelvodexForum getForum(int id) {
        load();
        return forums.get(id);
    }

    public MelvodexForum getForum(String id) {
        try {
            // Any parse failure, including a null or non-numeric id, returns null instead of
            // throwing.
            return getForum(Integer.parseInt(id));
        } catch (Exception e) {
            return null;
        }
    }

    /** The forum the user opened last, or null. */
    public synchronized MelvodexForum getForum(Context context) {
        load();
        MelvodexForum last = null;
        for (MelvodexForum forum : forums.values()) {
            // Because the comparison is strict, the earlier forum in map order wins when two
            // forums share the newest timestamp. An empty map gives null.
            if (last == null || forum.getLastVisitTimestamp() > last.getLastVisitTimestamp()) {
                last = forum;
            }
        }
        return last;
    }

    public synchronized boolean hasForum(int id) {
        load();
        return forums.containsKey(id);
    }

    /** Adds the forum, or stores its new state, with its account. */
    public synchronized void saveForum(MelvodexForum forum) {
        // A null forum or a null id is ignored, so nothing is cached or stored without a key.
        if (forum == null || forum.getId() == null) {
            return;
        }
        load();
        forums.put(forum.getId(), forum);
        ForumAccount row = forum.getForumAccount();
        // The row key is forced to the forum id, so insertOrReplace overwrites that forum's
        // earlier row instead of adding a second one.
        row.setId(forum.getId().longValue());
        // The account's own data is left out of this JSON and lives in the row's columns.
        row.setForumJson(GSON.toJson(forum));
        TkForumDaoCore.getForumAccountDao().insertOrReplace(row);
    }

    public void removeForum(MelvodexForum forum) {
        removeForum(forum, false);
    }

    /**
     * Takes the forum out of the list; with {@code keepRow} its database row stays for the caller
     * to delete with others ({@code TkForumDaoHelper.remove}).
     */
    public synchronized void removeForum(MelvodexForum forum, boolean keepRow) {
        if (forum == null || forum.getId() == null) {
            return;
        }
        load();
        forums.remove(forum.getId());
        if (!keepRow) {
            // Without keepRow, the row is deleted by the same key that saveForum gave it.
            TkForumDaoCore.getForumAccountDao().deleteByKey(forum.getId().longValue());
        }
    }

    /** The forum's status ready to use (ForumNavigator). */
    public Observable<ForumStatus> loadForumStatus(Context context, MelvodexForum forum) {
        // Delegates entirely; the cached map is not consulted.
        return ForumNavigator.Holder.INSTANCE.loadForumStatus(context, forum);
    }

    /** Removes the forum together with the subforums kept for it. */
    public void clearForumData(Context context, MelvodexForum forum) {
        // Subforum rows are deleted first, using the forum id as text; removeForum then drops the
        // forum from the map and deletes its row.
        TkForumDaoCore.getSytariaDao().deleteDataWithFid(String.valueOf(forum.getId()));
        removeForum(forum);
    }
}
