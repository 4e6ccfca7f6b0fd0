package signature;

import android.content.Context;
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
        String appSignature = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, context.getString(R.string.default_signature, context.getString(R.string.app_name)));
        return context.getSharedPreferences("sig_prefs", 0).getString(ForumSessionHelper.signatureKey(forumId), appSignature);
    }
}
