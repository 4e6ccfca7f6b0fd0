/*
 * Holds the context and listeners for forum initiate and notification requests, and turns an
 * initiate reply into ForumInitiateData. Parsing also copies the forum type and version from the
 * reply onto the forum held by ForumManager, then saves that forum.
 */
package app.forum.request;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumInitiateData;
import com.melvodex.base.model.MelvodexForum;

import org.json.JSONObject;

import base.ForumActivity;
import app.forum.core.JsonHelper;
import app.forum.launch.ForumInitiateHandler;
import forums.ForumManager;

public final class ForumInitiateHelper {
    public final Context appContext;
    public ForumInitiateListener listener;
    public ForumInitiateHelper.ForumInitiateUpdateListener updateListener;

    public interface ForumInitiateListener {
    }

    public interface ForumInitiateUpdateListener {
    }

    /**
     * ForumInitiateCallback uses this constructor; it casts the listener back to
     * ForumInitiateHandler.
     */
    public ForumInitiateHelper(Context appContext, ForumInitiateHandler listener) {
        this.appContext = appContext;
        this.listener = listener;
    }

    /**
     * NotificationCallback uses this constructor and reads updateListener; listener stays null
     * here.
     */
    public ForumInitiateHelper(ForumActivity activity, androidx.room.i0_2 updateListener) {
        this.appContext = activity;
        this.updateListener = updateListener;
    }

    public static ForumInitiateData parseInitiateData(ForumInitiateHelper helper, JSONObject content) throws Exception {
        ForumInitiateData data = new ForumInitiateData();
        JsonHelper json = new JsonHelper(content);
        int unreadCount = json.optInteger("unread_notification_count");
        JsonHelper roomInfo = new JsonHelper(json.optJSONObject("room_info"));
        roomInfo.getString("user_status");
        JSONObject forumInfoObject = json.optJSONObject("forum_info");
        JsonHelper forumInfo = new JsonHelper(forumInfoObject);
        data.setTtInvite(forumInfo.optBoolean("tt_invite"));
        data.setUnreadNotificationCount(unreadCount);
        // Missing flags fall back to the given defaults: r_link and welcome_message_enable default
        // to true, and is_owner and adult default to false.
        data.setRLinkEnabled(forumInfo.optBoolean(true, "r_link"));
        data.setWelcomeMessage(forumInfo.getString("welcome_message"));
        data.setEnableWelcomeMessage(forumInfo.optBoolean(true, "welcome_message_enable"));
        data.setOwner(forumInfo.optBoolean(false, "is_owner"));
        data.setAdultForum(forumInfo.optBoolean(false, "adult"));

        // The forum object is rebuilt from the same forum_info object that supplied the flags
        // above.
        MelvodexForum forum = kotlin.reflect.q_2.o(forumInfoObject);
        ForumManager forumManager = ForumManager.Holder.INSTANCE;
        MelvodexForum inMemForum = forumManager.getForum(helper.appContext);
        // Type and version are copied only when the ids match, but the in-memory forum is saved
        // either way.
        if (inMemForum.getId().equals(forum.getId())) {
            inMemForum.setType(forum.getType());
            inMemForum.setVersion(forum.getVersion());
        }
        forumManager.saveForum(inMemForum);

        return data;
    }
}
