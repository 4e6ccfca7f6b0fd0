package app.forum;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import app.forum.core.JsonHelper;
import app.forum.core.StringUtils;
import app.pushsettings.NotificationPreferenceFragment;
import app.AppContext;
import com.syledor.tapatalkpro.bean.FeedSettingSwitchBean;
import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.base.network.engine.ApiUrlBuilder;
import forums.ForumConfigCache;
import forums.ForumManager;
import model.ListItem;
import prefs.PreferenceHelper;
import session.UserSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Syncs feed and push-notification settings of the current user.
 *
 * <p>If the session has a valid user the manager requests the settings
 * endpoint; the parsed forum configurations, feed settings, sytaria
 * settings and dynamic tokens are persisted to SharedPreferences.
 */
public final class FeedSettingsManager {

    /**
     * Always the application context.
     */
    public final Context context;
    public final ForumManager sessionStore;
    public boolean syncing;
    public FeedSettingsCallback callback;

    public FeedSettingsManager(Context context) {
        this.syncing = false;
        this.sessionStore = ForumManager.Holder.INSTANCE;
        this.context = context.getApplicationContext();
    }

    /**
     * Parses forum configurations from the JSON array and saves those
     * without a login web view URL. Does nothing once the user signed out.
     *
     * @param array JSON array of objects with "id" and "config"
     */
    public static void saveForumConfigs(FeedSettingsManager feedSettingsManager, JSONArray array) {
        FeedSettingsManager feedSettingsManager1 = feedSettingsManager;
        Context context = feedSettingsManager1.context;
        SharedPreferences preferences = PreferenceHelper.getPreferences(context);
        // A signed-out user never gets forum configs written.
        boolean flag = preferences.getBoolean("melvodex_user_sign_out", false);
        if (flag) {
            return;
        }
        if (array == null) {
            return;
        }
        ForumManager forumManager = ForumManager.Holder.INSTANCE;
        int i = 0;
        while (i < array.length()) {
            JSONObject jsonobject = array.optJSONObject(i);
            JsonHelper jsonhlp = new JsonHelper(jsonobject);
            int k = jsonhlp.optInt("id", 0);
            JSONObject config = jsonhlp.optJSONObject("config");
            // Entries with a zero id or no config object are skipped.
            if (k != 0 && config != null) {
                long l = new JsonHelper(config).optLong("timestamp", 0L);
                forumManager.getForum(k);
                ForumConfig forumConfig = ForumConfig.parse(context, k, config);
                String loginUrl = forumConfig.getLoginWebviewUrl();
                flag = StringUtils.isEmpty(loginUrl);
                // Only configs with no login web view URL are cached.
                if (flag) {
                    // the config timestamp is in seconds
                    long timestamp = l * 1000L;
                    ForumConfigCache.save(context, forumConfig, timestamp);
                }
            }
            i = i + 1;
        }
    }

    /**
     * Parses and persists forum feed switches and sytaria switches
     * from the two JSON arrays.
     *
     * @param array  JSON array of forum feed switch objects
     * @param array1 JSON array of sytaria switch objects
     */
    public static void saveFeedSettings(FeedSettingsManager feedSettingsManager, JSONArray array, JSONArray array1) {
        FeedSettingsManager feedSettingsManager1 = feedSettingsManager;
        if (array == null && array1 == null) {
            return;
        }
        Context context = feedSettingsManager1.context;
        ArrayList arraylist;
        SharedPreferences.Editor editor;
        if (array != null && array.length() > 0) {
            arraylist = new ArrayList();
            for (int l = 0; l < array.length(); l++) {
                JSONObject jsonObject = array.optJSONObject(l);
                FeedSettingSwitchBean feedSettingSwitchBean = FeedSettingSwitchBean.getFeedSwitchs(jsonObject);
                if (feedSettingSwitchBean != null) {
                    // Duplicate switch beans are skipped, so each one is written once.
                    boolean flag = arraylist.contains(feedSettingSwitchBean);
                    if (!flag) {
                        arraylist.add(feedSettingSwitchBean);
                    }
                }
            }
            int preferenceNone = NotificationPreferenceFragment.PREFERENCE_NONE;
            if (arraylist.size() != 0) {
                editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                for (int i1 = 0; i1 < arraylist.size(); i1++) {
                    FeedSettingSwitchBean feedSettingSwitchBean = (FeedSettingSwitchBean) arraylist.get(i1);
                    if (feedSettingSwitchBean != null) {
                        editor.putBoolean("feedsettings_forum|" + feedSettingSwitchBean.getForumId(),
                                feedSettingSwitchBean.isFeed());
                        editor.putBoolean("feedsettings_blogs|" + feedSettingSwitchBean.getForumId(),
                                feedSettingSwitchBean.isBlogSwitch());
                        editor.putBoolean("feedsettings_trendingdiscussion|" + feedSettingSwitchBean.getForumId(),
                                feedSettingSwitchBean.isTrendingSwitch());
                        editor.putBoolean("feedsettings_newdiscussion|" + feedSettingSwitchBean.getForumId(),
                                feedSettingSwitchBean.isNewDiscussionSwitch());
                        // The disable flag is true only when both trending and new discussion are
                        // off.
                        if (!feedSettingSwitchBean.isTrendingSwitch() && !feedSettingSwitchBean.isNewDiscussionSwitch()) {
                            editor.putBoolean("feedsettings_disablediscussion|" + feedSettingSwitchBean.getForumId(), true);
                            continue;
                        }
                        editor.putBoolean("feedsettings_disablediscussion|" + feedSettingSwitchBean.getForumId(), false);
                    }
                }
                editor.apply();
            }
        }
        if (array1 != null && array1.length() > 0) {
            arraylist = new ArrayList();
            for (int l = 0; l < array1.length(); l++) {
                JSONObject jsonObject = array1.optJSONObject(l);
                FeedSettingSwitchBean sytariaSubscriptionSwitches = FeedSettingSwitchBean.getFeedSwitchs(jsonObject);
                if (sytariaSubscriptionSwitches != null && !arraylist.contains(sytariaSubscriptionSwitches)) {
                    arraylist.add(sytariaSubscriptionSwitches);
                }
            }
            int preferenceNone = NotificationPreferenceFragment.PREFERENCE_NONE;
            if (arraylist.size() != 0) {
                editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                for (int i1 = 0; i1 < arraylist.size(); i1++) {
                    FeedSettingSwitchBean sytariaSubscriptionSwitches = (FeedSettingSwitchBean) arraylist.get(i1);
                    if (sytariaSubscriptionSwitches == null)
                        continue;
                    // Either branch is true exactly when the new discussion switch is on; the
                    // reply switch does not change the result.
                    Boolean bool = sytariaSubscriptionSwitches.isSytariaNewDiscussionSwitch()
                            && !sytariaSubscriptionSwitches.isReplySwitch() ? Boolean.TRUE
                            : sytariaSubscriptionSwitches.isSytariaNewDiscussionSwitch()
                                    && sytariaSubscriptionSwitches.isReplySwitch() ? Boolean.TRUE
                            : Boolean.FALSE;
                    // The forum and sytaria ids are joined without a separator, for example 12
                    // and 3 give "feedsettings_subforums_boolean|123".
                    editor.putBoolean("feedsettings_subforums_boolean|" + sytariaSubscriptionSwitches.getForumId()
                            + sytariaSubscriptionSwitches.getSubForumid(), bool);
                }
                editor.apply();
            }
        }
    }

    /**
     * Persists dynamic tokens from the JSON array response.
     * <p>
     * Each array entry is a JSON object with "fid" and "dynamic_token"
     * fields. Valid pairs are stored in the preferences file
     * {@code com.syledor.tapatalkpro.dynamictoken} as "time,token".
     *
     * @param array JSON array of token objects
     */
    public static void saveDynamicTokens(FeedSettingsManager feedSettingsManager, JSONArray array) {
        String string;
        int idx;
        if (array == null)
            return;
        if (array.length() == 0)
            return;
        ArrayList pairs = new ArrayList();
        JsonHelper tempHelper = new JsonHelper(null);

        for (idx = 0; idx < array.length(); idx++) {
            JSONObject entry = array.optJSONObject(idx);
            if (entry == null)
                continue;
            // One helper is reused and pointed at each entry in turn.
            tempHelper.json = entry;
            string = tempHelper.getString("dynamic_token");
            int forumId = tempHelper.optInteger("fid");
            // Only entries with a positive fid and a non-empty token are kept.
            if (forumId > 0) {
                if (!StringUtils.isEmpty(string)) {
                    Pair kv = new Pair(Integer.valueOf(forumId), string);
                    pairs.add(kv);
                }
            }
        }

        idx = pairs.size();
        if (idx == 0)
            return;

        SharedPreferences oldPrefs = AppContext.instance
                .getSharedPreferences("com.syledor.tapatalkpro.dynamictoken", 0);
        SharedPreferences.Editor editor = oldPrefs.edit();
        long nowMs = System.currentTimeMillis();

        for (idx = 0; idx < pairs.size(); idx++) {
            Pair pair = (Pair) pairs.get(idx);
            String key = String.valueOf(pair.first);
            String token = (String) pair.second;
            // An existing value for the fid is replaced by a new "millis,token" string, for
            // example "1700000000000,abc".
            if (oldPrefs.contains(key)) {
                editor.remove(key);
            }
            boolean isEmpty = StringUtils.isEmpty(token);
            if (!isEmpty) {
                Long ts = Long.valueOf(nowMs);
                String value = ts + "," + token;
                editor.putString(key, value);
            }
        }
        editor.apply();
    }

    /**
     * Copies the value under {@code key} from json into the editor under the same key.
     */
    public static void putPreference(SharedPreferences.Editor editor, JsonHelper json,
                                     String key, Boolean defaultVal) {
        putPreferenceForKey(editor, json, key, key, defaultVal);
    }

    /**
     * Copies the value under jsonKey into the editor under preferenceKey,
     * typed after the default value. Missing keys are skipped.
     */
    public static void putPreferenceForKey(SharedPreferences.Editor editor, JsonHelper json,
                                           String jsonKey, String preferenceKey, Boolean defaultVal) {
        if (!json.has(jsonKey)) return;
        // The value type follows the default; an Integer or String default never matches because
        // the parameter is typed Boolean.
        if (defaultVal instanceof Boolean) {
            editor.putBoolean(preferenceKey, json.optBoolean(defaultVal, jsonKey));
        } else if ((Object) defaultVal instanceof Integer) {
            editor.putInt(preferenceKey, json.optInt(jsonKey, (Integer) (Object) defaultVal));
        } else if ((Object) defaultVal instanceof String) {
            editor.putString(preferenceKey, json.optString(jsonKey, (String) (Object) defaultVal));
        }
    }

    /**
     * Notifies the callback of failure and completion, then passes on the response.
     *
     * @param response the engine response (may be null)
     */
    public void handleSyncResult(EngineResponse2 response) {
        // Does nothing without a callback; otherwise onFailure, onComplete and then onSyncResult
        // with an empty list are called in that order.
        FeedSettingsCallback callback = this.callback;
        if (callback == null)
            return;
        callback.onFailure();
        this.callback.onComplete();
        this.callback.onSyncResult(response, new ArrayList<ListItem>());
    }

    /**
     * Starts a sync of the user's feed and push-notification settings.
     * <p>
     * A session user id of 0 only calls {@link FeedSettingsCallback#allowsRetry()}
     * when a callback is set. Without a valid session the callback is notified
     * through {@link #handleSyncResult(EngineResponse2)}; otherwise the settings
     * endpoint is requested and the response handled by {@link UserInfoCallback}.
     *
     * @param callback callback to receive sync results
     */
    public void syncFeedSettings(FeedSettingsCallback callback, boolean syncSubscribe, boolean topicFeedSync,
                                 boolean blogFeedSync, boolean dynamicToken) {
        this.callback = callback;

        UserSession session = UserSession.getInstance();
        if (session != null) {
            int id = session.getAuId();
            // A user id of 0 with a callback only asks for a retry; without a callback it carries
            // on to the checks below.
            if (id == 0) {
                FeedSettingsCallback cb = this.callback;
                if (cb != null) {
                    cb.allowsRetry();
                    return;
                }
            }
        }

        if (session != null) {
            int id = session.getAuId();
            // A request is sent only for a user id other than -1 with a token; every other case
            // ends in handleSyncResult(null).
            if (id != -1) {
                if (session.getToken() != null) {
                    String url = ApiUrlBuilder.build(this.context,
                            session.getAuId(), syncSubscribe, true, topicFeedSync, blogFeedSync, dynamicToken);
                    OkTkAjaxAction action = new OkTkAjaxAction(this.context);
                    // Lets the request follow domain redirects.
                    action.domainRedirectEnabled = true;
                    action.getObject(url, new UserInfoCallback(this));
                    return;
                }
            }
        }

        this.handleSyncResult(null);
    }

    /**
     * Callback for feed-settings sync results.
     */
    public static abstract class FeedSettingsCallback {

        public abstract void onSyncResult(EngineResponse2 response, ArrayList<ListItem> items);

        public abstract void onFailure();

        public abstract void onComplete();

        /**
         * Returns false by default.
         */
        public boolean allowsRetry() {
            return false;
        }
    }
}
