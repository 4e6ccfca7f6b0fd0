/*
 * A process-wide cache of forum statuses keyed by forum id, reached through Holder.INSTANCE. A
 * later put for the same id replaces the earlier status.
 */
package core;

import com.melvodex.base.forum.ForumStatus;

import java.util.concurrent.ConcurrentHashMap;

/** The statuses of the forums opened in this run of the app, by forum id. */
public class ForumStatusStore {

    /**
     * The JVM builds INSTANCE once, on first access to Holder, without extra locking.
     */
    public static class Holder {
        public static final ForumStatusStore INSTANCE = new ForumStatusStore();
    }

    public final ConcurrentHashMap<Integer, ForumStatus> statuses = new ConcurrentHashMap<>();

    /** The status of the forum with this id in this run, or null. */
    public ForumStatus getForumStatus(int forumId) {
        return statuses.get(forumId);
    }

    public void put(ForumStatus status) {
        // ConcurrentHashMap rejects null keys and values, so a status without an id is skipped.
        if (status != null && status.getId() != null) {
            statuses.put(status.getId(), status);
        }
    }
}
