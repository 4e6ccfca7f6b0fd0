/*
 * A body that is not a JSON array makes parseBody throw JSONException instead of returning a
 * value.
 */
package com.melvodex.base.network.engine;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JsonCallback whose reply is a JSON array.
 */
public abstract class JsonArrayCallback extends JsonCallback {
    @Override
    public Object parseBody(String body) throws JSONException {
        return new JSONArray(body);
    }
}
