/*
 * Adapts a JSON object response from a POST request to an AjaxCallback listener. It keeps the
 * request's parameter map for error handling. asyncParseData lets the listener parse the
 * JSONObject, and onResponse delivers the result to onSuccess. onError calls
 * OkTkAjaxAction.handleError tagged PostObject. With no listener, the object passes through
 * unparsed and errors are not reported.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.JsonObjectCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public final class PostObjectCallback extends JsonObjectCallback
{
    public final OkTkAjaxAction action;
    public final AjaxActionHelper.AjaxCallback listener;
    public final String requestTag;
    public final HashMap params;

    public PostObjectCallback(OkTkAjaxAction action,
                              AjaxActionHelper.AjaxCallback ajaxCallback,
                              String requestTag,
                              HashMap params) {
        this.action = action;
        this.listener = ajaxCallback;
        this.requestTag = requestTag;
        this.params = params;
    }

    @Override
    public Object asyncParseData(Object obj) {
        // Any argument that is not a JSONObject fails this cast with ClassCastException.
        JSONObject jSONObject = (JSONObject) obj;
        AjaxActionHelper.AjaxCallback ajaxCallback = this.listener;
        return ajaxCallback == null ? jSONObject : ajaxCallback.parse(jSONObject);
    }

    @Override
    public void onError(Call call, Exception exception) {
        if (this.listener != null) {
            // The posted params are forwarded so handleError has the original request's parameters
            // alongside the call and exception.
            OkTkAjaxAction.handleError(
                    this.action,
                    this.requestTag,
                    this.params,
                    OkTkAjaxAction.Action.PostObject,
                    this.listener,
                    call,
                    exception);
        }
    }

    @Override
    public void onResponse(Object obj) {
        if (this.listener != null) {
            this.listener.onSuccess(obj);
        }
    }
}
