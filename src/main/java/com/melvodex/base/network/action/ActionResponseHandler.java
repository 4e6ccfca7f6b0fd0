/*
 * Serves as the listener of a URL call. onResponse builds a MelvodexForum from the reply's "forum"
 * object and a RebrandingConfig from its "config" object, then passes both in one callback call.
 * Either can be null on its own when its object is absent.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the rebranded app's info reply ("forum" and "config") into its forum and config and hands
 * them on; a failed reply hands on neither.
 */
public final class ActionResponseHandler implements UrlCallHelper.ResponseListener {
    public final ActionContext actionContext;
    public final RebrandingCallback callback;

    public ActionResponseHandler(ActionContext actionContext, RebrandingCallback callback) {
        this.actionContext = actionContext;
        this.callback = callback;
    }

    @Override
    public void onResponse(EngineResponse2 response) {
        MelvodexForum forum = null;
        RebrandingConfig config = null;
        // The data check stops a success reply without a body from throwing; such a reply ends
        // like a failure, with both values null.
        if (EngineResponse2.isSuccess(response) && response.data != null) {
            JSONObject forumJson = response.data.optJSONObject("forum");
            JSONObject configJson = response.data.optJSONObject("config");
            if (forumJson != null) {
                forum = kotlin.reflect.q_2.o(forumJson);
            }
            if (configJson != null) {
                config = new RebrandingConfig();
                // The opt getters never throw: a missing boolean reads as false and a missing
                // string as an empty one.
                config.setPurchase(configJson.optBoolean("purchase"));
                config.setDemo(configJson.optBoolean("demo"));
                config.setExt(configJson.optString("ext"));
                config.setFolder(configJson.optString("folder"));
                config.setCmsUrl(configJson.optString("cms_url"));
                ArrayList<String> tabs = new ArrayList<>();
                JSONArray tabArray = configJson.optJSONArray("tabs");
                // A missing or non-array "tabs" leaves the list empty rather than null.
                for (int i = 0; tabArray != null && i < tabArray.length(); i++) {
                    tabs.add(tabArray.optString(i));
                }
                config.setTabList(tabs);
            }
        }
        // Reached on every path, so the callback runs exactly once per response.
        callback.onConfigResolved(forum, config);
    }
}
