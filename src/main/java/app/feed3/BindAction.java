/*
 * Starts the first step of binding a user to a forum. When subscribed, it requests a dynamic token
 * for the stored forum id using the owner's context. It hands the emitter to a
 * BindEmitterCallback, which emits the token or an error.
 */
package app.feed3;

import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.base.network.action.DynamicTokenAction;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Action for getting a dynamic token for user binding.
 */
public final class BindAction implements Action1 {
    
    public final UserBinder owner;
    public final int forumId;
    public final boolean flag;
    
    public BindAction(UserBinder owner, int forumId) {
        this.owner = owner;
        this.forumId = forumId;
        // Always true, and passed as the second argument of every token fetch made by this action.
        this.flag = true;
    }
    
    @Override
    public void call(Object t) {
        Emitter emitter = (Emitter) t;
        DynamicTokenAction action = new DynamicTokenAction(owner.context, MelvodexEngine.CallMethod.ASNC);
        BindEmitterCallback bindCallback = new BindEmitterCallback(emitter);
        action.fetchDynamicToken(forumId, flag, bindCallback);
    }
}
