/*
 * Reads the forum array from the response data and hands the listener a list. The listener gets
 * null instead when the response is not a JSON object, has no data, lacks both forum keys or has
 * neither key holding an array.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a forum-list response into MelvodexForum objects for the request's listener.
 */
public final class ForumListCallback extends AjaxActionHelper.AjaxCallback {
    public final ForumListRequest owner;

    public ForumListCallback(ForumListRequest forumListRequest) {
        this.owner = forumListRequest;
    }

    @Override
    public final void onSuccess(Object obj) {
        ArrayList<MelvodexForum> list = null;
        ForumListRequest forumListRequest = this.owner;
        // A null or non-JSONObject result, including the null that the inherited onError passes,
        // skips parsing and reports null.
        if (obj != null && (obj instanceof JSONObject)) {
            JSONArray optJSONArray;
            EngineResponse2 response = EngineResponse2.parse(obj);
            JSONObject jSONObject = response.data;
            if (jSONObject != null && (jSONObject.has("forums") || jSONObject.has("melvodex_forums"))) {
                // "melvodex_forums" is used first; "forums" is read only when it is missing or not
                // an array.
                optJSONArray = jSONObject.optJSONArray("melvodex_forums");
                if (optJSONArray == null) {
                    optJSONArray = jSONObject.optJSONArray("forums");
                }
                if (optJSONArray != null) {
                    list = new ArrayList<>();
                    int i = 0;
                    // The try wraps the whole loop, so a conversion that throws ends it and the
                    // listener gets only the forums converted before it.
                    try {
                        while (i < optJSONArray.length()) {
                            list.add(kotlin.reflect.q_2.o(optJSONArray.optJSONObject(i)));
                            i++;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // The listener is read when the response arrives, so it is whichever one the last
            // requestForums call stored.
            forumListRequest.listener.onForumsLoaded(list);
            return;
        }
        forumListRequest.listener.onForumsLoaded(null);
    }
}
