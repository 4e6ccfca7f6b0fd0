/*
 * When subscribed, this emits one Boolean and completes. The guest switch changes the shared
 * ForumStatus itself, so the forum stays marked signed out for every later reader of that status
 * object, not only for this action.
 */
package com.melvodex.base.network.action;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Gets a forum's action ready to run: as a guest it drops the forum's sign-in, so the forum is
 * read as a guest. Emits whether the user is still signed in to the forum.
 */
public final class ForumActionOnSubscribe implements Action1<Emitter<Boolean>> {
    public final ForumAction forumAction;
    public final boolean asGuest;

    public ForumActionOnSubscribe(ForumAction forumAction, boolean asGuest) {
        this.forumAction = forumAction;
        this.asGuest = asGuest;
    }

    @Override
    public void call(Emitter<Boolean> emitter) {
        if (asGuest) {
            forumAction.forumStatus.setLogin(false);
        }
        emitter.onNext(forumAction.forumStatus.isLogin());
        emitter.onCompleted();
    }
}
