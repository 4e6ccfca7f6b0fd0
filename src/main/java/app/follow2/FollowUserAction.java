/*
 * Follows a user for the current forum account and reports the outcome as one FollowResult on an
 * Rx emitter. A manual follow is first saved in the local follow-relation table. Every follow,
 * manual or automatic, is then sent to the follow API as a query string, and FollowResultEmitter
 * turns the reply into the result.
 */
package app.follow2;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Emitter;
import rx.functions.Action1;

import app.forum.core.PrefUtils;
import app.model.FollowResult;

public final class FollowUserAction implements Action1<Emitter<FollowResult>> {
    public final FollowApi session;
    public final boolean autoFollow;
    public final int userId;
    public final String userName;


    public FollowUserAction(FollowApi session, boolean autoFollow, int userId, String userName) {
        this.session = session;
        this.autoFollow = autoFollow;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void call(Emitter<FollowResult> emitter) {
        int uid = userId;
        String username = userName;
        FollowApi session = this.session;
        boolean isAutoFollow = autoFollow;
        // Only manual follows are written to the local table before the request.
        if (!isAutoFollow) {
            UserBean userBean = new UserBean();
            userBean.setFuid(uid);
            userBean.setForumUsername(username);
            int id = session.forum.getId();
            int userIdInt = session.forum.getUserIdInt();
            TkForumDaoCore.getFollowRelationDao().saveFollowingInForum(id, userIdInt, new UserBean[]{userBean});
        }

        Context context = session.context;
        MelvodexForum melvodexForum = session.forum;
        String url = HttpEngine.buildUrl(context,
                "https://apis.melvodex.com/api/user/follow/add", true,
                true, true);
        int id = melvodexForum.getId();
        // The follower id is parsed from the forum's user id, with 0 as the default value.
        int userIdInt = PrefUtils.parseInt(melvodexForum.getUserId(), 0);
        // This local shadows the field: it holds the signed-in follower's name, while username
        // holds the name of the user being followed.
        String userName = melvodexForum.getUserName();
        // With forum 12, followed uid 345 and follower 7, the query gains
        // "&fid=12&uid=345&username=…&follower_uid=7".
        url = url + "&fid=" + id;
        url = url + "&uid=" + uid;
        url = url + "&username=" + encodeQueryValue(username);
        url = url + "&follower_uid=" + userIdInt;
        url = url + "&follower_name=" + encodeQueryValue(userName);
        url = url + "&is_auto=" + (isAutoFollow ? 1 : 0);
        // The reply goes to FollowResultEmitter, which emits one FollowResult and completes.
        new OkTkAjaxAction(session.context).getObjectSync(url, new FollowResultEmitter(emitter));
    }

    /**
     * Encodes a value for a query string as UTF-8. It returns null for null, and returns the raw
     * value if UTF-8 is reported as unsupported.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
