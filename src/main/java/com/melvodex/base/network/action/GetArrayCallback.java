package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.JsonArrayCallback;

import okhttp3.Call;

import org.json.JSONArray;

public final class GetArrayCallback extends JsonArrayCallback
{
    public final OkTkAjaxAction action;
    public final AjaxActionHelper.AjaxCallback listener;
    public final String requestTag;

    public GetArrayCallback(OkTkAjaxAction action,
                            AjaxActionHelper.AjaxCallback ajaxCallback,
                            String requestTag) {
        this.action = action;
        this.listener = ajaxCallback;
        this.requestTag = requestTag;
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
        if (this.listener != null) {
            // GET requests have no parameter map, so null is passed in its place.
            OkTkAjaxAction.handleError(
                    this.action,
                    this.requestTag,
                    null,
                    OkTkAjaxAction.Action.GetArray,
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
