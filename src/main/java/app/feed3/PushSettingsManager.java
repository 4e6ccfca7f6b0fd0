/*
 * Syncs per-forum push notification settings with the remote account service. The constructor
 * keeps the application context and the current forum's id; fetchPushSettings requests a user's
 * settings and, on a successful response, copies each returned flag into the
 * "pushsetting_remote_cache" preferences under keys built from that forum id. updatePushSetting
 * sends one named setting with its state and no callback.
 */
package app.feed3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.base.network.engine.HttpEngine;

import org.json.JSONObject;

import app.forum.core.JsonHelper;
import app.forum.core.StringUtils;
import forums.ForumManager;

public final class PushSettingsManager {
  
  public final Context context;
  public final int forumId;
  
  /**
   * Only the application context is kept; the activity is used just to look up the current forum.
   */
  public PushSettingsManager(Activity pActivity) {
    super();
    final Context app = pActivity.getApplicationContext();
    this.context = app;
    this.forumId = ForumManager.Holder.INSTANCE.getForum(pActivity).getId();
  }
  
  /**
   * Returns at once for an empty uid; otherwise the outcome is only written to preferences and
   * never reported to the caller.
   */
  public final void fetchPushSettings(String pUid) {
    if (StringUtils.isEmpty(pUid)) {
      return;
    }
    // aid is parsed from a fixed string, so it is always 10310.
    final int aid = Integer.valueOf("10310");
    final String ssl = HttpEngine.buildUrl(context,
        "https://apis.melvodex.com/api/user/byo_push_settings/get",
        true, true, true);
    final String query = new StringBuilder(ssl)
        .append("&aid=").append(aid)
        .append("&uid=").append(pUid)
        .toString();
    final OkTkAjaxAction ajaxAction = new OkTkAjaxAction(context);
    ajaxAction.getObject(query, new AjaxActionHelper.AjaxCallback() {
      @Override
      public final Object parse(Object pResponse) {
        final EngineResponse2 response = EngineResponse2.parse(pResponse);
        boolean success = false;
        // Nothing is written unless the response counts as a success; then success becomes true
        // even if no known key is present.
        if (EngineResponse2.isSuccess(response)) {
          final JSONObject result = response.data;
          final JsonHelper settings = new JsonHelper(result.optJSONObject("settings"));
          final SharedPreferences prefs = context.getSharedPreferences("pushsetting_remote_cache",
              Context.MODE_PRIVATE);
          final SharedPreferences.Editor editor = prefs.edit();
          final boolean hasAll = settings.has("all");
          final int id = forumId;
          // Each key present is stored. Missing values default to true.
          if (hasAll) {
            // Server names map to differently named local keys: all to pushsetting_forum, thank to
            // pushsetting_like, sub to pushsetting_subscribed and tag to pushsetting_metion; each
            // key except recommend is built with the forum id, so forums keep separate values.
            editor.putBoolean(android.support.v4.media.c_2.a(id, "pushsetting_forum"),
                settings.optBoolean(Boolean.TRUE, "all"));
          }
          if (settings.has("pm")) {
            editor.putBoolean(android.support.v4.media.c_2.a(id, "pushsetting_pm"),
                settings.optBoolean(Boolean.TRUE, "pm"));
          }
          if (settings.has("thank")) {
            editor.putBoolean(android.support.v4.media.c_2.a(id, "pushsetting_like"),
                settings.optBoolean(Boolean.TRUE, "thank"));
          }
          if (settings.has("sub")) {
            editor.putBoolean(android.support.v4.media.c_2.a(id, "pushsetting_subscribed"),
                settings.optBoolean(Boolean.TRUE, "sub"));
          }
          if (settings.has("tag")) {
            editor.putBoolean(android.support.v4.media.c_2.a(id, "pushsetting_metion"),
                settings.optBoolean(Boolean.TRUE, "tag"));
          }
          if (settings.has("newtopic")) {
            editor.putBoolean(android.support.v4.media.c_2.a(id, "pushsetting_newtopic"),
                settings.optBoolean(Boolean.TRUE, "newtopic"));
          }
          if (settings.has("blog")) {
            editor.putBoolean(android.support.v4.media.c_2.a(id, "pushsetting_blog"),
                settings.optBoolean(Boolean.TRUE, "blog"));
          }
          // recommend is stored under a fixed key with no forum id, so one value is shared by
          // every forum.
          if (settings.has("recommend")) {
            editor.putBoolean("pushsetting_recommend_topic",
                settings.optBoolean(Boolean.TRUE, "recommend"));
          }
          // apply stores all the edits in one batch and writes them to disk asynchronously.
          editor.apply();
          success = true;
        }
        return success;
      }
      @Override
      public final void onSuccess(Object obj) {
        // the result is not used
        Boolean success = (Boolean) obj;
      }
    });
  }

  /**
   * Returns at once when uid or name is empty; otherwise pName becomes the query key and pState
   * its value, e.g. name "pm" with state 0 appends "&pm=0".
   */
  public final void updatePushSetting(final int pState, String pUid, String pName) {
    if (StringUtils.isEmpty(pUid) || StringUtils.isEmpty(pName)) {
      return;
    }
    int aid = Integer.valueOf("10310");
    
    final String ssl = HttpEngine.buildUrl(context,
        "https://apis.melvodex.com/api/user/byo_push_settings/update",
        true, true, true);
    final String query = new StringBuilder(ssl)
        .append("&aid=").append(aid)
        .append("&uid=").append(pUid)
        .append("&").append(pName)
        .append("=").append(pState)
        .toString();
    // The request is sent with a null callback, so its result is not checked here.
    UrlCallHelper.requestUrl(context, query, null);
  }
}
