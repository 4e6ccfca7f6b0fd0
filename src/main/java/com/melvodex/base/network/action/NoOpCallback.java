/*
 * A callback whose success and error paths both discard the result.
 */
package com.melvodex.base.network.action;

public final class NoOpCallback extends AjaxActionHelper.AjaxCallback {
    public NoOpCallback() {
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
