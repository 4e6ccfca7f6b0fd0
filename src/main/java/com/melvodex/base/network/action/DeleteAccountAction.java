/*
 * Removes a forum account by sending two requests. The first goes to the account service, and its
 * response is handled by LeaveForumCallback with the caller's SsoStatusCallback. The second goes
 * to a directory endpoint with no listener. Both URLs carry the forum id and either a uid or the
 * username, pass through HttpEngine.buildUrl, and are sent only when a context is present.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.net.Uri;

import app.forum.core.StringUtils;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.HttpEngine;

public final class DeleteAccountAction {
    public final Context context;

    public DeleteAccountAction(Context context) {
        this.context = context;
    }

    public final void deleteAccount(final MelvodexForum forum, boolean isLogOut, boolean isLeave, SsoStatusCallback callback) {
        int forumId = forum.getId();
        // An empty user id counts as uid 0. That drops the uid parameter from the first URL and
        // makes the second URL send the username instead.
        int uid = StringUtils.isEmpty(forum.getUserId()) ? 0:Integer.valueOf(forum.getUserId());
        String userName = forum.getUserNameOrDisplayName();
        if (context != null) {
            String url = "https://api.forumhub.example/api/user/account/delete?fid=" + forumId;
            if (uid > 0) {
                url += "&uid=" + uid;
            }
            if (!StringUtils.isEmpty(userName)) {
                // The username is URL encoded before it is appended here.
                url += "&username=" + Uri.encode(userName);
            }
            // The logout and leave flags are always sent as 1 or 0, so the service receives an
            // explicit value for both.
            if (isLogOut) {
                url += "&logout=1";
            } else {
                url += "&logout=0";
            }
            if (isLeave) {
                url += "&leave=1";
            } else {
                url += "&leave=0";
            }
            url = HttpEngine.buildUrl(context, url, true, true, true);
            UrlCallHelper.requestUrl(context, url, new LeaveForumCallback(callback));

            String forumIdText = forumId + "";
            String uidText = uid + "";
            String delUrl = "https://directory.forumhub.example/delete_from_cloud.php?fid=" + forumIdText;
            // uidText comes from an int, so it is never empty. A uid of 0 sends the username
            // instead; for example, uid 0 with the name "guest user" appends
            // "&username=guest%20user".
            if (!StringUtils.isEmpty(uidText)
                    && !uidText.equals("0")) {
                delUrl += "&uid=" + uidText;
            } else {
                delUrl += "&username=" + Uri.encode(userName);
            }
            delUrl = HttpEngine.buildUrl(context, delUrl, true, true, true);

            UrlCallHelper.requestUrl(context, delUrl, null);
        }
    }

    public interface DeleteAccountListener {

    }
}
