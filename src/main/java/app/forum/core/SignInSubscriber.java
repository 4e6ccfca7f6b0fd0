/*
 * Carries what loading a forum's status needs: the forum, a ForumStatus built for it and the
 * timeouts. The status starts fresh in the constructor. It is then filled in from the forum's
 * config, or replaced by a cached one.
 */
package app.forum.core;

import android.content.Context;

import com.melvodex.base.cache.file.ForumStatusCache;
import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumStatusAction;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The params of a forum status load (CachedForumStatusSubscribe, then ForumStatusLoginSubscribe):
 * the forum, the status made for it, and the engine timeouts (seconds; 0 keeps the engine's).
 */
public final class SignInSubscriber {
    public final Context context;
    public final MelvodexForum melvodexForum;
    public ForumStatus forumStatus;
    public int connectTimeout;
    public int readTimeout;

    public SignInSubscriber(Context context, MelvodexForum melvodexForum) {
        this.context = context;
        this.melvodexForum = melvodexForum;
        // A new status is made and linked to the forum at once, so forumStatus is never null and
        // is tied to this forum from the start.
        forumStatus = new ForumStatus(context);
        forumStatus.melvodexForum = melvodexForum;
    }

    /** The status from the forum's config as the account sync keeps it. */
    public void loadFromConfig(ForumConfig config, MelvodexEngine.CallMethod callMethod) {
        HashMap<String, Object> values = new HashMap<>();
        // The config's JSON keys are copied into a plain map so ForumStatusAction can read them
        // through the same MapReader it uses for engine replies.
        for (Iterator<String> keys = config.json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, config.json.opt(key));
        }
        ForumStatusAction.readConfig(forumStatus, new MapReader(values));
    }

    /** The status kept from an earlier load, for the forum as it is now. */
    public void loadFromCache(ForumStatusCache cache, MelvodexEngine.CallMethod callMethod) {
        // The cached status replaces the one made in the constructor; relinking it makes it point
        // at this subscriber's forum object.
        forumStatus = cache.forumStatus;
        forumStatus.melvodexForum = melvodexForum;
    }
}
