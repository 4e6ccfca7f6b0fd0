/*
 * Runs the forum's ignore_user RPC each time an RxJava emitter subscribes. Each call builds a new
 * MelvodexEngine from the ForumAction's status and context and sends the user name and id as
 * positional arguments. Emitting the result is left to IgnoreUserResponseHandler.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class IgnoreUserAction implements Action1
{
    public final ForumAction action;
    public final String ignoredUserName;
    public final int ignoredUserId;

    public IgnoreUserAction(ForumAction action, String userName, int userId) {
        this.action = action;
        this.ignoredUserName = userName;
        this.ignoredUserId = userId;
    }

    @Override
    public void call(Object s) {
        Emitter emitter = (Emitter) s;

        MelvodexEngine engine = new MelvodexEngine(new IgnoreUserResponseHandler(emitter),
                action.forumStatus, action.appContext, null);

        final ArrayList<Object> ignoreUserArgs = new ArrayList<>();

        // The order of the arguments, name then boxed integer id, is the order the RPC receives
        // them in.
        ignoreUserArgs.add(ignoredUserName);
        ignoreUserArgs.add(ignoredUserId);

        engine.call("ignore_user", ignoreUserArgs);
    }
}
