/*
 * Posts forms over HTTP. postForm turns a parameter map into strings, applies the shared action's
 * timeout and hands the call and a PostObjectCallback to RequestEngine, while AjaxCallback is the
 * base that callers extend to receive results.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.network.engine.RequestEngine;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

public final class AjaxActionHelper {
    public final OkTkAjaxAction ajaxAction;

    public AjaxActionHelper(Context context) {
        this.ajaxAction = new OkTkAjaxAction(context);
    }

    public final void postForm(String url, HashMap<String,?> params, AjaxCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        // Entries whose key is not a String or whose value is null throw here and are dropped
        // silently, so {"page": 2, "q": null} sends only page=2.
        for (Map.Entry entry : params.entrySet()) {
            try {
                map.put((String) entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {
            }
        }
        OkTkAjaxAction okTkAjaxAction = this.ajaxAction;
        RequestCall call = new PostFormBuilder().url(url).params(map).build();
        long timeout = okTkAjaxAction.timeoutMillis;
        // A zero or negative timeout leaves the write and read timeouts unset here.
        if (timeout > 0L) {
            call.writeTimeOut(timeout);
            call.readTimeOut(okTkAjaxAction.timeoutMillis);
        }
        call.syncExecute(RequestEngine.getInstance(), new PostObjectCallback(okTkAjaxAction, callback, url, map));
    }

    public static abstract class AjaxCallback<T> {
        public abstract void onSuccess(T t);

        /**
         * By default an error reaches onSuccess as null, so subclasses that don't override this
         * must handle a null result.
         */
        public void onError(Exception e) {
            onSuccess(null);
        }

        public T parse(Object obj) {
            return (T) obj;
        }
    }
}
