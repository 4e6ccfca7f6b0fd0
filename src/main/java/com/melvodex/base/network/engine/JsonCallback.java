/*
 * parseBody turns the body into a JSONObject by default and may throw JSONException.
 * asyncParseData passes the parsed JSON on unchanged unless a subclass overrides it to build its
 * own result.
 */
package com.melvodex.base.network.engine;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * Receives a JSON reply run by RequestEngine: the body is parsed, then asyncParseData runs off the
 * main thread, then onResponse gets its result (onError any failure).
 */
public abstract class JsonCallback {
    public Object parseBody(String body) throws JSONException {
        return new JSONObject(body);
    }

    public Object asyncParseData(Object json) {
        return json;
    }

    public abstract void onResponse(Object response);

    public abstract void onError(Call call, Exception e);
}
