/*
 * Forwards a response to FollowerListLoader.handleResponse with mode 3, which saves the count,
 * raised to zero if negative, to shared preferences.
 */
package com.melvodex.base.network.action;

public final class FollowerCountSaveCallback extends AjaxActionHelper.AjaxCallback {
    public final FollowerListLoader owner;

    public FollowerCountSaveCallback(FollowerListLoader followerListLoader) {
        this.owner = followerListLoader;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.owner.handleResponse(3, obj);
    }
}
