/*
 * Reads the list-order preference and falls back to "recent" when it was never set;
 * RecentForumComparator takes this value.
 */
package forums;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The order the user lists the forums in: "recent" (last visited first) or "custom" (the account's
 * own order).
 */
public final class ForumOrderHelper {
    public static String getOrder(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("forum_list_order", "recent");
    }
}
