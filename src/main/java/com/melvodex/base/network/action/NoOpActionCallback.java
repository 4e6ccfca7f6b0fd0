/*
 * A callback that ignores results; errors also end here as null.
 */
package com.melvodex.base.network.action;

public final class NoOpActionCallback extends AjaxActionHelper.AjaxCallback {
    public NoOpActionCallback() {
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
