/*
 * Fetches a URL through OkTkAjaxAction and hands the parsed reply to an optional listener.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.StringUtils;

public final class UrlCallHelper {
    public interface ResponseListener {
        void onResponse(EngineResponse2 engineResponse2);
    }

    public static void requestUrl(Context context, String url, final ResponseListener listener) {
        // A null context or empty URL sends nothing, and the listener is never called.
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        new OkTkAjaxAction(context).getObject(url, new AjaxActionHelper.AjaxCallback() {
            @Override
            public final void onSuccess(Object obj) {
                // With a null listener the request is still sent and its reply is dropped.
                if (listener == null) {
                    return;
                }
                // EngineResponse2.parse receives whatever the action delivered, including null when
                // the inherited onError calls onSuccess(null).
                listener.onResponse(EngineResponse2.parse(obj));
            }
        });
    }
}
