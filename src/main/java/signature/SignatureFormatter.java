/*
 * Builds forum post signatures from two preference stores. The default preferences hold the
 * app-wide text, and the sig_prefs file holds each forum's text and on/off switches, keyed through
 * ForumSessionHelper.
 */
package signature;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvodex.base.forum.ForumStatus;
import com.socialknowledge.airforums.R;

import prefs.ForumSessionHelper;

/**
 * The signature added to a forum's posts.
 */
public final class SignatureFormatter {
    /** The forum's saved signature, else the app-wide one under key, else the default text. */
    public static String format(Context context, ForumStatus forumStatus, int forumId, String key) {
        // The app-wide text defaults to default_signature with the app name filled in.
        String appSignature = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, context.getString(R.string.default_signature, context.getString(R.string.app_name)));
        // A forum's own entry in sig_prefs wins, even when an app-wide text is set.
        return context.getSharedPreferences("sig_prefs", 0).getString(ForumSessionHelper.signatureKey(forumId), appSignature);
    }

    /**
     * What a post to the forum ends with: the signature its settings keep, while the main switch
     * and the forum's switch are on and the forum allows signatures; else nothing.
     */
    public static String forPost(Context context, ForumStatus forumStatus) {
        SharedPreferences prefs = context.getSharedPreferences("sig_prefs", 0);
        String signature = prefs.getString(ForumSessionHelper.signatureKey(forumStatus.getId()), "");
        // Both switches count as on when never saved; a forum sig type of 0 turns the signature
        // off regardless.
        boolean on = prefs.getBoolean("main_switch", true) && prefs.getBoolean(ForumSessionHelper.switchKey(forumStatus.getId()), true)
                && forumStatus.getSigType(null) != 0;
        // An empty saved signature gives nothing. Otherwise two newlines separate it from the
        // post, so "Sent from my phone" becomes "\n\nSent from my phone".
        return on && !signature.isEmpty() ? "\n\n" + signature : "";
    }
}
