/*
 * Handles a delete request's JSON object response for an AjaxCallback listener, with the same
 * behavior as DeleteObjectCallback. The listener's parse turns the JSONObject into the value that
 * onSuccess receives. Errors go to OkTkAjaxAction.handleError tagged DeleteObject. With no
 * listener, the raw JSONObject is passed through and neither result nor error reaches anyone.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.JsonObjectCallback;

import okhttp3.Call;

import org.json.JSONObject;

public final class DeleteObjectWithListenerCallback extends JsonObjectCallback
{
    public final OkTkAjaxAction action;
    public final AjaxActionHelper.AjaxCallback listener;
    public final String requestTag;

    public DeleteObjectWithListenerCallback(OkTkAjaxAction action,
                                            AjaxActionHelper.AjaxCallback ajaxCallback,
                                            String requestTag) {
        this.action = action;
        this.listener = ajaxCallback;
        this.requestTag = requestTag;
    }

    @Override
    public Object asyncParseData(Object obj) {
        // An argument that is not a JSONObject fails this cast with ClassCastException.
        JSONObject jSONObject = (JSONObject) obj;
        AjaxActionHelper.AjaxCallback ajaxCallback = this.listener;
        return ajaxCallback == null ? jSONObject : ajaxCallback.parse(jSONObject);
    }

    @Override
    public void onError(Call call, Exception exception) {
        if (this.listener != null) {
            // No parameter map is passed (null), because a delete carries no body parameters here.
            OkTkAjaxAction.handleError(
                    this.action,
                    this.requestTag,
                    null,
                    OkTkAjaxAction.Action.DeleteObject,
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
