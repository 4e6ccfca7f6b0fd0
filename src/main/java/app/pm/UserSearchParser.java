/*
 * Turns a search-style engine response into UserBean objects, taking the forum id from the forum
 * status. The request classes reuse its forum status and application context to build their
 * engines. It also serves as an engine callback whose isFinished returns false.
 */
package app.pm;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;
import java.util.HashMap;

import base.ForumActivity;
import app.forum.core.DebugLog;
import app.forum.core.PrefUtils;

public final class UserSearchParser implements EngineCallback {

    public static final int DEFAULT_PAGE;

    // internal params
    public final ForumStatus forumStatus;
    public final Context context;

    static {
        DEFAULT_PAGE = 0;
    }

    public UserSearchParser(
            ForumActivity activity,
            ForumStatus forumStatus
    ) {
        this.forumStatus = forumStatus;
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onFinish(boolean success) {
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    public ArrayList<UserBean> parseUsers(
            EngineResponse response
    ) {
        ArrayList<UserBean> userList = new ArrayList<>();
        // A null response or a map without "list" yields an empty list, and no path returns null;
        // a payload that is null or not a HashMap throws to the caller.
        if (null == response) {
            return userList;
        }
        HashMap map = (HashMap) response.getResponse();
        if (!map.containsKey("list")) {
            return userList;
        }
        Object[] objs = (Object[]) map.get("list");
        for (Object obj : objs) {
            HashMap<String, Object> uinfo = (HashMap) obj;
            UserBean user = new UserBean();

            // A non-string user_id throws out of the whole parse, while a missing or non-numeric
            // one is only logged, leaving fuid at the bean's default, and the user is still added.
            String puid = (String) uinfo.get("user_id");
            user.setFid(forumStatus.getId());
            try {
                user.setFuid(Integer.parseInt(puid));
            } catch (NumberFormatException e) {
                DebugLog.log(5, "i", e);
            }

            try {
                String userName;
                // The name is taken from user_name, then username, then post_author_name; the same
                // value fills both the display name and the user name, and a failure leaves both
                // unset.
                if (uinfo.containsKey("user_name")) {
                    userName = PrefUtils.asString(uinfo.get("user_name"));
                } else if (uinfo.containsKey("username")) {
                    userName = PrefUtils.asString(uinfo.get("username"));
                } else {
                    userName = PrefUtils.asString(uinfo.get("post_author_name"));
                }
                user.setForumUserDisplayName(userName);
                user.setForumUsername(userName);
            } catch (Exception ignored) {
            }

            // icon_url is cast directly, so a non-string value aborts the whole parse.
            user.setForumAvatarUrl((String) uinfo.get("icon_url"));
            userList.add(user);
        }
        return userList;
    }

    @Override
    public void onResponse(EngineResponse engineResponse) {
        try {
            parseUsers(engineResponse);
        } catch (Exception ignored) {
        }
    }
}
