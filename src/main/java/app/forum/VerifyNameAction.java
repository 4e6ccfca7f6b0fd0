/*
 * Checks a proposed forum handle against the SSO verify-name endpoint. The handle is URL-encoded
 * onto the built URL, and the GET response goes to VerifyNameCallback, which emits it through the
 * given Rx emitter.
 */
package app.forum;

import android.net.Uri;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Requests the verify-name endpoint for the given handle
 * via {@link OkTkAjaxAction} and emits the response
 * through the given {@link Emitter}.
 */
public final class VerifyNameAction implements Action1 {

    public final SsoContextHolder contextHolder;
    public final String handle;

    public VerifyNameAction(SsoContextHolder contextHolder, String handle) {
        this.contextHolder = contextHolder;
        this.handle = handle;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        SsoContextHolder holder = contextHolder;
        String baseUrl = HttpEngine.buildUrl(holder.context,
                "https://sso.service.example/api/ttg/forum/verify_name", true, true, true);
        String handle = this.handle;
        StringBuilder sb = new StringBuilder();
        // Uri.encode escapes the handle, so "my forum" is sent as "my%20forum" and cannot add
        // extra query parameters.
        String url = sb.append(baseUrl).append("&handle=").append(Uri.encode(handle)).toString();
        OkTkAjaxAction action = new OkTkAjaxAction(holder.context);
        action.getObject(url, new VerifyNameCallback(emitter));
    }
}
