/*
 * Keeps a deduplicated list of forum ids in the app preferences by merging new ids into the stored
 * ones.
 */
package manager;

import java.util.List;

import app.forum.core.AppSettings;
import app.forum.core.StringUtils;

/**
 * Forums followed before the app account knows them: kept until a sign-in or sign-up sends them as
 * "subforums".
 */
public final class ForumSync {

    /** Adds the comma-separated forum ids to those kept. */
    public static void save(String forumIds) {
        List<String> ids = StringUtils.splitIds(AppSettings.getSubforums());
        for (String id : StringUtils.splitIds(forumIds)) {
            // The existing order stays and only unseen ids are appended, e.g. kept 1,2 plus 2,3
            // gives 1,2,3.
            if (!ids.contains(id)) ids.add(id);
        }
        AppSettings.getPreferences().edit().putString("onboarding_followed_fids", StringUtils.join(ids)).apply();
    }
}
