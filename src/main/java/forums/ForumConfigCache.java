package forums;

import android.content.Context;

import com.melvodex.base.config.ForumConfig;

/**
 * Keeps each forum's config from the account sync, with the time the server made it, under the
 * forum id ("time,config json").
 */
public final class ForumConfigCache {
    public static void save(Context context, ForumConfig config, long timestamp) {
        context.getSharedPreferences("forum_config_cache", 0).edit()
                .putString(String.valueOf(config.forumId), timestamp + "," + config.json).apply();
    }
}
