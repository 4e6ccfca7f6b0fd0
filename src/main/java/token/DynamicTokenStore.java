/*
 * Writes a forum's token, prefixed with the current millisecond time, into the dynamictoken
 * preference file, whose keys AccountStore lists and prunes.
 */
package token;

import app.AppContext;

/**
 * Keeps each forum's SSO dynamic token as "<save time>,<token>" under the forum id, where
 * DynamicTokenAction reads it back while it is younger than tokenExpireMillis.
 */
public final class DynamicTokenStore {
    /** The token lifetime once known from the function config; 0 until then. */
    public static long tokenExpireMillis;

    public static void saveToken(int forumId, String token) {
        // apply writes in the background, and a newer save replaces the older value under the same
        // forum id.
        AppContext.instance.getSharedPreferences("com.syledor.tapatalkpro.dynamictoken", 0).edit()
                .putString(String.valueOf(forumId), System.currentTimeMillis() + "," + token).apply();
    }
}
