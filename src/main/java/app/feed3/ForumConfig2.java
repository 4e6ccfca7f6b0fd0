/*
 * Stores a forum, its CMS URL and a listener for opening it; forumUrl and sharedPrefs start null
 * and retryCount starts at 0.
 */
package app.feed3;

import android.content.SharedPreferences;

import base.BaseActivity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

public final class ForumConfig2 {

    public final MelvodexForum forum;
    public final ForumConfigListener listener;
    public String cmsUrl;
    public String forumUrl;
    public int retryCount = 0;
    public SharedPreferences sharedPrefs;

    /**
     * The ForumStatus built here is not kept; only its melvodexForum field is set.
     */
    public ForumConfig2(BaseActivity activity, MelvodexForum forum, ForumOpenCallback callback) {
        // The ForumOpenCallback is stored as the ForumConfigListener, so it must implement that
        // interface.
        this.listener = callback;
        this.cmsUrl = forum.getCms_url();
        this.forum = forum;
        new ForumStatus(activity).melvodexForum = forum;
    }

    public interface ForumConfigListener {

    }
}
