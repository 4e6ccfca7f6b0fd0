/*
 * An in-memory, process-wide store of users per forum id, lost when the process ends. Each forum's
 * users sit in an insertion-ordered map keyed by forum user id and guarded by locking that map.
 * Saving a user again replaces the entry but keeps its first place, and getUsers returns a copy in
 * that order.
 */
package app.prefs;

import android.content.Context;

import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The forum users the app has met (e.g. conversation participants), by forum, for picking
 * message recipients.
 */
public final class ForumUserCache {
    private static ForumUserCache instance;

    private final ConcurrentHashMap<String, LinkedHashMap<Integer, UserBean>> users = new ConcurrentHashMap<>();

    /**
     * synchronized makes sure the lazy creation happens once across threads.
     */
    public static synchronized ForumUserCache getInstance(Context context) {
        if (instance == null) {
            instance = new ForumUserCache();
        }
        return instance;
    }

    public void saveUsers(String forumId, ArrayList<UserBean> list) {
        LinkedHashMap<Integer, UserBean> forumUsers = users.get(forumId);
        if (forumUsers == null) {
            forumUsers = new LinkedHashMap<>();
            users.put(forumId, forumUsers);
        }
        synchronized (forumUsers) {
            for (UserBean user : list) {
                // A later entry with the same fuid replaces the earlier one.
                forumUsers.put(user.getFuid(), user);
            }
        }
    }

    public ArrayList<UserBean> getUsers(String forumId) {
        LinkedHashMap<Integer, UserBean> forumUsers = users.get(forumId);
        if (forumUsers == null) {
            // An unknown forum gives a new empty list, never null.
            return new ArrayList<>();
        }
        synchronized (forumUsers) {
            return new ArrayList<>(forumUsers.values());
        }
    }
}
