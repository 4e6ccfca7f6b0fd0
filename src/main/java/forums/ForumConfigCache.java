/*
 * Stores each config as a single preference string keyed by forum id. The timestamp prefix is
 * written, but load skips it.
 */
package forums;

import android.content.Context;

import com.melvodex.base.config.ForumConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each forum's config from the account sync, with the time the server made it, under the
 * forum id ("time,config json").
 */
public final class ForumConfigCache {
    public static void save(Context context, ForumConfig config, long timestamp) {
        // Mode 0 keeps the file private to the app; apply writes to disk in the background.
        context.getSharedPreferences("forum_config_cache", 0).edit()
                .putString(String.valueOf(config.forumId), timestamp + "," + config.json).apply();
    }

    /** The forum's kept config, or null. */
    public static ForumConfig load(Context context, int forumId) {
        String kept = context.getSharedPreferences("forum_config_cache", 0).getString(String.valueOf(forumId), null);
        try {
            // Only the text after the first comma is parsed. A value with no comma gives indexOf
            // -1, so the whole string is parsed, and bad JSON gives null.
            return kept == null ? null : ForumConfig.parse(context, forumId, new JSONObject(kept.substring(kept.indexOf(',') + 1)));
        } catch (JSONException e) {
            return null;
        }
    }
}
