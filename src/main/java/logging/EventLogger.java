/*
 * Static helpers used across the account, onboarding and forum screens. They send tracked events
 * with property maps, check URIs and email text, join ids into comma lists and trim URLs. They
 * also read the stored GDPR flag, save a visited forum, and open a login dialog or the reply
 * composer. None of them keeps state: each works only from its arguments and the shared tracker,
 * preferences or forum manager.
 */
package logging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Patterns;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;

import forums.ForumManager;

/**
 * Account-flow event log and the small helpers the sign-in, onboarding and forum screens share.
 */
public final class EventLogger {

    /** Records the event with its properties, given as key, value, key, value, .... */
    public static void log(String event, String... properties) {
        HashMap<String, String> map = new HashMap<>();
        // Reads the properties in pairs; an odd last key has no value and is dropped, and a
        // repeated key keeps its later value, e.g. ("a","1","b") gives {a=1}.
        for (int i = 0; i + 1 < properties.length; i += 2) {
            map.put(properties[i], properties[i + 1]);
        }
        MelvodexTracker.getInstance().trackEventWithProperties(event, map);
    }

    /** Records the screen another one was opened from. */
    public static void log(Activity from) {
        // Only the simple class name is sent, under the screen property.
        log("Open From", "screen", from.getClass().getSimpleName());
    }

    public static boolean isEmpty(Uri uri) {
        // A Uri whose string form is empty counts as empty, just like null.
        return uri == null || uri.toString().length() == 0;
    }

    public static boolean isValid(Uri uri) {
        return !isEmpty(uri);
    }

    public static boolean isEmail(String text) {
        // The whole text must match the platform email pattern; null is never an email.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** The forums' ids, joined with commas. */
    public static String convertForums(ArrayList<MelvodexForum> forums) {
        StringBuilder ids = new StringBuilder();
        for (MelvodexForum forum : forums) {
            // A comma goes before every id except the first, e.g. forums 3 and 7 give "3,7"; an
            // empty list gives an empty string.
            if (ids.length() > 0) ids.append(',');
            ids.append(forum.getId());
        }
        return ids.toString();
    }

    /** The users' account ids, joined with commas. */
    public static String getUserIds(ArrayList<UserBean> users) {
        StringBuilder ids = new StringBuilder();
        for (UserBean user : users) {
            // Users with no account id (zero or negative) are skipped, and the comma test uses the
            // builder's length, so no stray commas appear.
            if (user.getAuid() <= 0) continue;
            if (ids.length() > 0) ids.append(',');
            ids.append(user.getAuid());
        }
        return ids.toString();
    }

    /** The URL without its scheme, "www." and trailing slashes. */
    public static String formatUrl(String url) {
        return url.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("^www\\.", "").replaceFirst("/+$", "");
    }

    public static int parseColor(String color) {
        // An unrecognised colour string makes Color.parseColor throw IllegalArgumentException.
        return Color.parseColor(color);
    }

    /** True where the stored IAB consent data says the user is subject to GDPR. */
    public static boolean requiresGdprConsent(Context context) {
        // Only the stored string "1" counts; a missing value reads as empty and gives false.
        return "1".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("IABConsent_SubjectToGDPR", ""));
    }

    /** Keeps the forum as just opened, first in the list. */
    public static void saveForum(Activity activity, MelvodexForum forum) {
        forum.setLastVisitTimestamp(System.currentTimeMillis());
        // The current time also becomes the list order before the forum is saved; the two clock
        // reads can differ by a millisecond.
        forum.setListOrder(System.currentTimeMillis());
        ForumManager.Holder.INSTANCE.saveForum(forum);
    }

    /** Tells a user whose forum account is limited that this needs a full login. */
    public static void showLoginRequired(Activity activity, ForumStatus forumStatus) {
        // The message inserts the forum's name, and OK only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.forum_login_required_tip, forumStatus.melvodexForum.getName()))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** Opens the composer to reply to the topic, prefilled with title and content. */
    public static void openComposer(Activity activity, ForumStatus forumStatus, Topic topic, String title,
                                    String content, int channel, boolean canUpload) {
        // The composer is started by class name inside this app's package, with the forum id,
        // topic id, texts, channel and upload flag as extras.
        Intent intent = new Intent().setClassName(activity, "com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity");
        intent.putExtra("melvodex_forum_id", forumStatus.getId());
        intent.putExtra("topic_id", topic.getId());
        intent.putExtra("post_title", title);
        intent.putExtra("post_content", content);
        intent.putExtra("channel", channel);
        intent.putExtra("can_upload", canUpload);
        activity.startActivity(intent);
    }
}
