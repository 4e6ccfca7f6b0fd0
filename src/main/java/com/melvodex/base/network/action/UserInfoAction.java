/*
 * Runs the get_user_info RPC when an emitter subscribes. The user name is sent as bytes, followed
 * by the user id when the forum supports ids and one is given. UserInfoResponseHandler receives
 * this action and the emitter and delivers the result.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.forum.core.StringUtils;
import rx.Emitter;
import rx.functions.Action1;

public final class UserInfoAction implements Action1
{
    public final ForumAction action;
    public final String userName;
    public final String userId;

    public UserInfoAction(ForumAction action, String s, String s1) {
        this.action = action;
        this.userName = s;
        this.userId = s1;
    }

    @Override
    public void call(Object s) {
        Emitter emitter = (Emitter) s;
        byte[] nameBytes = null;

        MelvodexEngine engine = new MelvodexEngine(new UserInfoResponseHandler(this, emitter),
                action.forumStatus, action.appContext, null);

        final ArrayList<Object> args = new ArrayList<>();

        try {
            // A null userName throws NullPointerException, which is caught here. The fallback
            // throws again, so nameBytes stays null and an empty byte array is sent.
            nameBytes = userName.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // fall back to the platform charset
            try {
                nameBytes = userName.getBytes();
            } catch (Exception e1) {
            }
        }

        // A null or empty encoding becomes an empty byte array, so the name argument is always
        // present.
        if (nameBytes != null && nameBytes.length != 0) {
            args.add(nameBytes);
        } else {
            args.add("".getBytes());
        }

        // Without an id the call has one argument. For example, name bob with id 42 on a
        // supporting forum sends the bytes of bob, then 42.
        if (action.forumStatus.isSupportUserId() && !StringUtils.isEmpty(userId)) {
            args.add(userId);
        }

        engine.call("get_user_info", args);
    }
}
