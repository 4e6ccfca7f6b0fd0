/*
 * Forwards a response to FollowerListLoader.handleResponse with mode 1, which only builds the
 * follower list without storing any count.
 */
package com.melvodex.base.network.action;

public final class FollowerListCallback extends AjaxActionHelper.AjaxCallback {
    public final FollowerListLoader owner;

    public FollowerListCallback(FollowerListLoader followerListLoader) {
        this.owner = followerListLoader;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.owner.handleResponse(1, obj);
    }
}
