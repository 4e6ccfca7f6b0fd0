/*
 * Sends get_config through its own MelvodexEngine, copies the answered map into the given
 * ForumStatus and reports through Callback. The engine is built with this action as its callback,
 * so the reply lands in onResponse, and onFinish then marks the action finished. The callback
 * field has to be set before execute, because onResponse calls it on every reply without a null
 * check.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.core.MapReader;

/**
 * Asks a forum for its configuration (get_config) and reads it into the forum's status.
 */
public final class ForumStatusAction extends EngineResponseHandler {
    public interface Callback {
        void onSuccess(ForumStatus forumStatus);

        void onFailure(int code, String message);
    }

    public final ForumStatus forumStatus;
    public final MelvodexEngine engine;
    public Callback callback;

    /**
     * The caller picks the call method: with ASNC the callback runs on the main thread, with SNC
     * it runs inside execute.
     */
    public ForumStatusAction(Context context, ForumStatus forumStatus, MelvodexEngine.CallMethod callMethod) {
        this.forumStatus = forumStatus;
        engine = new MelvodexEngine(this, forumStatus, context, null);
        engine.callMethod = callMethod;
    }

    public void execute() {
        engine.call("get_config", new ArrayList<>());
    }

    @Override
    public void onResponse(EngineResponse response) {
        // A failed call, or a struct that came back as result=false, goes to onFailure with the
        // engine's reason and message. An answer that is not a map, such as an array, is also a
        // failure. Example: {result=false, result_text=Closed, result_reason=3} reaches
        // onFailure(3, "Closed").
        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
            callback.onFailure(response.getResultReason(), response.getErrorMessage());
            return;
        }
        readConfig(forumStatus, new MapReader((HashMap) response.getResponse()));
        callback.onSuccess(forumStatus);
    }

    /** The config values the app reads into the status. */
    public static void readConfig(ForumStatus status, MapReader config) {
        status.setIsOpen(config.getBoolean(Boolean.TRUE, "is_open"));
        status.setGuestOkay(config.getBoolean("guest_okay"));
        status.setApiLevel(config.getInt("api_level", 3));
        status.setSupportConversation(config.getBoolean("conversation"));
        status.setSupportBBCode(config.getBoolean("support_bbcode"));
        status.setSupportGetMemberList(config.getBoolean("get_member_list"));
        status.setSupportGetInactiveUsers(config.getBoolean("inactive_users"));
        status.advancedOnlineUsers = config.getBoolean("advanced_online_users");
        status.setSubscribeForum(config.getBoolean("subscribe_forum"));
        status.setSupportUserId(config.getBoolean("support_user_id"));
        status.setSsoLogin(config.getBoolean("sso_login"));
    }
}
