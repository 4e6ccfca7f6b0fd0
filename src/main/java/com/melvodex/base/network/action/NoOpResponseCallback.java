/*
 * A callback that discards every response, including the null passed on error.
 */
package com.melvodex.base.network.action;

public final class NoOpResponseCallback extends AjaxActionHelper.AjaxCallback {
    public NoOpResponseCallback() {
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
