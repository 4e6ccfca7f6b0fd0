/*
 * Parses one reply of the app's JSON APIs into plain fields. Each key is read with the opt
 * getters, so a missing key gives false, 0 or an empty string instead of throwing.
 */
package com.melvodex.base.network.engine;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A reply of the app's JSON APIs: {"status", "code", "description", "ser", "data"}.
 */
public final class EngineResponse2 {
    public boolean success;
    public int code;
    public String description;
    public String ser;
    public JSONObject data;
    /** "data" when it is a list. */
    public JSONArray dataArray;

    /** From a JSONObject or its text; null when there is none. */
    public static EngineResponse2 parse(Object reply) {
        try {
            // A null reply or non-JSON text throws here, so parse returns null, which isSuccess
            // treats as a failure.
            JSONObject json = reply instanceof JSONObject ? (JSONObject) reply : new JSONObject(reply.toString());
            EngineResponse2 response = new EngineResponse2();
            response.success = json.optBoolean("status");
            response.code = json.optInt("code");
            response.description = json.optString("description");
            response.ser = json.optString("ser");
            // Only one of data and dataArray is set, by the type of "data":
            // {"status":true,"data":[1,2]} gives a null data and a two-element dataArray.
            response.data = json.optJSONObject("data");
            response.dataArray = json.optJSONArray("data");
            return response;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSuccess(EngineResponse2 response) {
        return response != null && response.success;
    }
}
