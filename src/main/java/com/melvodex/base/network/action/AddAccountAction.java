package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;

import app.forum.core.JsonHelper;
import app.forum.core.StringUtils;
import app.forum.core.AppLogger;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.base.network.engine.HttpEngine;
import storage.AccountStore;
import session.UserSession;
import token.DynamicTokenStore;

import java.util.ArrayList;

/**
 * Registers a forum account with the server and records newly added forum ids in a local cache.
 */
public final class AddAccountAction {
    public final Context context;

    public AddAccountAction(Context context) {
        this.context = context;
    }
    public final void addAccountFromForum(final MelvodexForum melvodexForum, String email, String channel, int post) {
        String fid = melvodexForum.getId().toString();
        String userId = melvodexForum.getUserId();
        String userName = melvodexForum.getUserName();
        String displayName = melvodexForum.getDisplayName();
        SsoStatus.ErrorStatus status = melvodexForum.getSsoStatus();

        addAccountRequest(fid, userId, userName, displayName, email, channel, post, status);
    }

    public final void addAccountWithStatus(String fid, String userId, String userName, String displayName, String channel) {
        SsoStatus.ErrorStatus status;
        // Counts as a guest only when uid is "0", the name is empty or "Guest", and the display
        // name is empty; userId must not be null.
        if (userId.equals("0") && (StringUtils.isEmpty(userName) || userName.equals("Guest")) && StringUtils.isEmpty(displayName)) {
            status = SsoStatus.ErrorStatus.SINGIN_REQUIRED;
        } else {
            status = SsoStatus.ErrorStatus.SSO_SUCCESS_MEMBER;
        }
        addAccountRequest(fid, userId, userName, displayName, "", channel, 0, status);
    }

    public final void addGuestAccount(final MelvodexForum melvodexForum) {
        addAccountRequest(melvodexForum.getId().toString(), "0", "Guest", "", "", melvodexForum.getChannel(), 0, melvodexForum.getSsoStatus());
    }
    /**
     * Does nothing unless the app user is logged in; the server call is asynchronous and its
     * result is handled in the callback.
     */
    public final void addAccountRequest(final String fid, String userId, String userName,
                                  String displayName, String email,
                                  String channel, int post, SsoStatus.ErrorStatus status) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        // An empty name becomes "Guest", so the username parameter is always sent.
        userName = StringUtils.isEmpty(userName) ? "Guest":userName;
        StringBuilder url = new StringBuilder(HttpEngine.buildUrl(context, "https://api.forumhub.example/api/user/account/add", true, true, true));
        url.append("&fid=");
        url.append(fid);
        if (!StringUtils.isEmpty(userId)) {
            url.append("&uid=");
            url.append(userId);
        }
        if (!StringUtils.isEmpty(userName)) {
            url.append("&username=");
            url.append(StringUtils.encode(userName));
        }
        if (!StringUtils.isEmpty(displayName)) {
            url.append("&display_name=");
            url.append(StringUtils.encode(displayName));
        }
        if (!StringUtils.isEmpty(channel)) {
            url.append("&channel=");
            // Channel and fid are appended without URL encoding, unlike username, display name and
            // email.
            url.append(channel);
        }
        if (!StringUtils.isEmpty(email)) {
            url.append("&email=");
            url.append(StringUtils.encode(email));
        }
        if (post > 0) {
            url.append("&post=");
            url.append(post);
        }
        // A missing status is sent as SINGIN_REQUIRED, so status is always present.
        status = status == null ? SsoStatus.ErrorStatus.SINGIN_REQUIRED : status;
        url.append("&status=");
        url.append(status.value());
        AppLogger.debug("track_account","AddAccount : " + fid + " , " + userId + " , " + userName + " , " + displayName);
        // For guest additions, logs the app-package call chain to show which code path added a
        // guest account.
        if (userName.equals("Guest")) {
            String result = "";
            for (StackTraceElement ste : new Throwable().getStackTrace()) {
                if (!ste.getMethodName().equals("getStackTrace") &&
                        ste.getClassName().startsWith("com.syledor")) {
                    result += ste.toString() + "\n";
                }
            }
            AppLogger.debug("track_account","AddAccount Call : " + result);
        }
        new OkTkAjaxAction(context).getObject(url.toString(), new AjaxActionHelper.AjaxCallback() {
            @Override
            public void onResult(Object response) {
                // Throws NumberFormatException if fid is not numeric; the token step below guards
                // the same parse.
                int fidInt = Integer.valueOf(fid);
                if (context != null && fidInt > 0) {
                    ArrayList<Integer> addFidList = new ArrayList<>();
                    String firstAddName = AccountStore.getAddedForumIdsCacheName(context);
                    if (AccountStore.exists(firstAddName)) {
                        Object firstAddObj = AccountStore.readObject(firstAddName);
                        if (firstAddObj != null && firstAddObj instanceof ArrayList<?>) {
                            ArrayList<?> objList = (ArrayList<?>) firstAddObj;
                            for (Object obj : objList) {
                                if (obj instanceof Integer) {
                                    Integer obj2 = (Integer) obj;
                                    addFidList.add(obj2);
                                }
                            }
                        } else {
                            addFidList = null;
                        }
                    } else {
                        addFidList = null;
                    }
                    // The id is recorded only when the cache already exists and holds a list; a
                    // missing or wrong-typed cache is left untouched.
                    if (!androidx.navigation.fragment.d_2.U(addFidList) && !addFidList.contains(fidInt)) {
                        addFidList.add(fidInt);
                        String firstAddName2 = AccountStore.getAddedForumIdsCacheName(context);
                        AccountStore.writeObject(addFidList, firstAddName2);
                    }
                }
                EngineResponse2 engRes = EngineResponse2.parse(response);
                if (EngineResponse2.isSuccess(engRes)) {
                    JsonHelper jsonHelper = new JsonHelper(engRes.data);
                    String token = jsonHelper.optString("dynamic_token");
                    // A returned dynamic token is stored per forum id, so later token requests can
                    // reuse it.
                    if (!StringUtils.isEmpty(token) && !StringUtils.isEmpty(fid)) {
                        try {
                            int forumId = Integer.valueOf(fid);
                            DynamicTokenStore.saveToken(forumId, token);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        });
    }

}
