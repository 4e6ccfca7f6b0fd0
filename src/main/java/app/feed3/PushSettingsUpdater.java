/*
 * Sends push-setting changes to the server as fire-and-forget GET requests with no response
 * handler. The recommend setting is also cached locally in SharedPreferences.
 */
package app.feed3;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import app.forum.core.StringUtils;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.ApiUrlBuilder;
import com.melvodex.base.network.engine.EngineRequest;
import com.melvodex.base.network.engine.HttpEngine;

public final class PushSettingsUpdater {

    public final Context context;

    public PushSettingsUpdater(AppCompatActivity activity) {
        this.context = activity.getApplicationContext();
    }

    // ---- ajax --------------------------------

    public void updatePushSetting(int fid, String uid, String settingName) {
        String targetUrl = "";
        // The concatenation never yields null, so only the context check decides whether a URL is
        // built.
        String fidString = fid + "";

        if (context != null
                && fidString != null) {
            targetUrl = HttpEngine.buildUrl(context,
                    "https://apis.forumhub.example/api/user/push_settings/update",
                    true, true, true);
            // fid, uid and the setting name are appended without encoding.
            targetUrl += "&fid=" + fidString;
            targetUrl += "&uid=" + uid;
            // This method always sets the named setting to 0.
            targetUrl += "&" + settingName + "=0";
        }

        OkTkAjaxAction action = new OkTkAjaxAction(context);

        // With a null context the URL stays empty and no request is sent.
        if (!StringUtils.isEmpty(targetUrl)) {
            action.getObject(targetUrl, null);
        }
    }

    /** Turns one of the account's push settings on (1) or off (0). */
    public void updateSetting(int state, String settingName) {
        String targetUrl = HttpEngine.buildUrl(context,
                "https://apis.forumhub.example/api/user/push_settings/update", true, true, true);
        // state is sent exactly as given.
        new OkTkAjaxAction(context).getObject(targetUrl + "&" + settingName + "=" + state, null);
    }

    /** Persist a "recommend topic" preference both locally and on the server. */
    public void saveRecommendSetting(int status, String userId) {
        String url = ApiUrlBuilder.pushSettingUrl(context, status, userId);
        // The server request and the local write are independent; the preference is saved whatever
        // the request returns.
        UrlCallHelper.requestUrl(context, url, null);

        SharedPreferences sharedPreferences =
                context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Status 1 stores true; any other value stores false.
        editor.putBoolean("pushsetting_recommend_topic", status == 1);
        editor.apply();
    }

}
