/*
 * Adapts a JSON array response from a POST request to an AjaxCallback listener. It keeps the
 * posted parameter map so that error handling can see what was sent. The listener parses the
 * array, and onResponse forwards the parsed value to onSuccess. Errors go to
 * OkTkAjaxAction.handleError tagged PostArray.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.JsonArrayCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;

public final class PostArrayCallback extends JsonArrayCallback
{
    public final OkTkAjaxAction action;
    public final AjaxActionHelper.AjaxCallback listener;
    public final String requestTag;
    public final HashMap params;

    public PostArrayCallback(OkTkAjaxAction action,
                             AjaxActionHelper.AjaxCallback ajaxCallback,
                             String requestTag,
                             HashMap hashMap) {
        this.action = action;
        this.listener = ajaxCallback;
        this.requestTag = requestTag;
        this.params = hashMap;
    }

    @Override
    public Object asyncParseData(Object obj) {
        // Any argument that is not a JSONArray fails this cast with ClassCastException.
        JSONArray jSONArray = (JSONArray) obj;
        AjaxActionHelper.AjaxCallback ajaxCallback = this.listener;
        return ajaxCallback == null ? jSONArray : ajaxCallback.parse(jSONArray);
    }

    @Override
    public void onError(Call call, Exception exception) {
        // handleError runs whether or not a listener is set, and it receives the stored params
        // along with the PostArray tag.
        OkTkAjaxAction.handleError(
                this.action,
                this.requestTag,
                this.params,
                OkTkAjaxAction.Action.PostArray,
                this.listener,
                call,
                exception);
    }

    @Override
    public void onResponse(Object obj) {
        if (this.listener != null) {
            this.listener.onSuccess(obj);
        }
    }
}
