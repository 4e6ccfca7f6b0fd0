/*
 * onSuccess discards the response and only calls getClass on its SessionBridge, so it throws when
 * that reference is null.
 */
package app.feed3;

import com.melvodex.base.network.action.AjaxActionHelper;

/**
 * No-op response handler.
 */
public final class NoOpResponseHandler extends AjaxActionHelper.AjaxCallback {

    public final SessionBridge handler;

    public NoOpResponseHandler(SessionBridge handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object arg) {
        handler.getClass();
    }
}
