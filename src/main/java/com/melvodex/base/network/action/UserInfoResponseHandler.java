/*
 * Turns a get_user_info reply into a ForumAction.UserResult and pushes it to the Rx emitter.
 * Exactly one result is emitted, followed by completion, so a subscriber is not left waiting after
 * a failed call. Only icon_url is read from the answered map, and the result's user is assigned
 * only on success.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.model.ForumUser;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.HashMap;

import app.forum.core.MapReader;
import rx.Emitter;

/**
 * Emits the user the forum answered get_user_info with; none when the call failed.
 */
public final class UserInfoResponseHandler extends EngineResponseHandler {
    public final UserInfoAction action;
    public final Emitter emitter;

    public UserInfoResponseHandler(UserInfoAction action, Emitter emitter) {
        this.action = action;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        ForumAction.UserResult result = new ForumAction.UserResult();
        if (response.isSuccess()) {
            result.user = new ForumUser();
            result.user.setIconUrl(new MapReader((HashMap) response.getResponse()).getString("icon_url"));
        }
        emitter.onNext(result);
        emitter.onCompleted();
    }
}
