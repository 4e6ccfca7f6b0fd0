/*
 * Builds per-forum keys by prefixing the forum id; forum 5, for example, uses "5_signature_on" and
 * "5_signature". clear removes both in one edit.
 */
package prefs;

import android.content.Context;

/**
 * The keys of a forum's signature settings in "sig_prefs".
 */
public final class ForumSessionHelper {
    /** Whether the signature is added to the forum's posts. */
    public static String switchKey(int forumId) {
        return forumId + "_signature_on";
    }

    /** The forum's signature text. */
    public static String signatureKey(int forumId) {
        return forumId + "_signature";
    }

    /** Forgets the signature settings of a removed forum. */
    public static void clear(Context context, int forumId) {
        // Mode 0 is the private mode.
        context.getSharedPreferences("sig_prefs", 0).edit().remove(switchKey(forumId)).remove(signatureKey(forumId)).apply();
    }
}
