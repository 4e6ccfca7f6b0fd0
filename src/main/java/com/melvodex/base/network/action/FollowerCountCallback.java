/*
 * Forwards a response to FollowerListLoader.handleResponse with mode 2, which also stores the
 * count through setFollowCount before listing followers.
 */
package com.melvodex.base.network.action;

public final class FollowerCountCallback extends AjaxActionHelper.AjaxCallback {
    public final FollowerListLoader owner;

    public FollowerCountCallback(FollowerListLoader followerListLoader) {
        this.owner = followerListLoader;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.owner.handleResponse(2, obj);
    }
}
