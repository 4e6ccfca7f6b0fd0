/*
 * Loads a forum's sytaria list, cache first. run can refresh the forum status, reads the cached
 * rows for the current mode, and stops if that cache is under a day old; otherwise it posts any
 * cached list and calls the get_forum plugin. The engine's handler, built in the constructor,
 * parses the reply into subforums and categories and stamps the cache time that run reads. It then
 * either replaces the cached rows or clears them and posts an error event.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.forum.core.ForumActionRequest;
import app.forum.core.EventMessage;

import kotlinx.coroutines.e0_2;

import messaging.BaseTask;

import parsers.SubforumParser;

/**
 * Loads the sytaria list of a forum, cache first, and refreshes it from the server with the JSON
 * plugin.
 */
public final class SytariaListLoader extends BaseTask {
    public final Context context;
    /**
     * When set, run reports cached data through the older notice, with the error text and success
     * flag, instead of posting the list.
     */
    public final boolean legacy;
    public final MelvodexEngine engine;
    public ForumStatus forumStatus;
    /**
     * When set, run reloads the forum status first and then works with the status that load
     * returns.
     */
    public boolean refreshForum = false;
    /**
     * Cleared only by a failed refresh, which ends run before any cache read or server call.
     */
    public boolean active = true;
    public ArrayList<Sytaria> subforums = new ArrayList<>();
    /**
     * Makes run read only category rows, and makes a stored reply leave only the categories in
     * subforums.
     */
    public boolean categoryOnly = false;
    public boolean excludeLinks = false;
    public String errorMessage;
    /**
     * Starts true and is overwritten by each reply, so before the first reply it reports success.
     */
    public boolean succeeded = true;
    public final ArrayList<Sytaria> categories = new ArrayList<>();

    public SytariaListLoader(Context context, ForumStatus forumStatus, boolean refreshForum, boolean legacy) {
        // The application context is kept when there is one; otherwise the passed context is used.
        Context appContext = context.getApplicationContext();
        if (appContext != null) context = appContext;
        this.context = context;
        this.forumStatus = forumStatus;
        this.refreshForum = refreshForum;
        this.engine = new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public final void onResponse(EngineResponse engineResponse) {
                SytariaListLoader loader = SytariaListLoader.this;
                if (engineResponse == null) return;

                // Both lists are emptied first, so a second reply does not add to the first.
                categories.clear();
                subforums.clear();

                // For PBS forums or JSON replies, each array entry becomes one category, and the
                // parser also adds the nested sytaria it finds to subforums. A reply that is not
                // an array gives no categories.
                if (loader.forumStatus.isPBS() || engineResponse.getPluginType() == MelvodexEngine.PluginType.JSON) {
                    Object response = engineResponse.getResponse(true);
                    Object[] arr = response instanceof Object[] ? (Object[]) response : new Object[0];
                    for (int i = 0; i < arr.length; i++) {
                        Sytaria category = SubforumParser.parse((HashMap) arr[i], loader.forumStatus, 0, "", subforums);
                        categories.add(category);
                    }
                }

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(loader.context);
                // This key matches the one run reads to judge cache age; a logged-in user's key
                // includes the user id, so each account has its own time.
                if (loader.forumStatus.isLogin()) {
                    android.support.v4.media.c_2.h(preferences.edit(),
                            "cache_subforumlist_time" + loader.forumStatus.getForumId() + loader.forumStatus.getUserId());
                } else {
                    android.support.v4.media.c_2.h(preferences.edit(),
                            "cache_subforumlist_time" + loader.forumStatus.getForumId());
                }

                if (engineResponse.isSuccess() && !loader.forumStatus.isPBS() && engineResponse.getPluginType() != MelvodexEngine.PluginType.JSON) {
                    subforums = (ArrayList<Sytaria>) engineResponse.getResponse(true);
                    if (categoryOnly) {
                        for (Sytaria sytaria : subforums) {
                            if (sytaria.isCategory()) categories.add(sytaria);
                        }
                    }
                }

                succeeded = engineResponse.isSuccess();
                errorMessage = engineResponse.getErrorMessage();
                // The error path is taken only on failure for a non-PBS forum; a failed PBS reply
                // still reaches the store path with whatever was parsed.
                if (!engineResponse.isSuccess() && !loader.forumStatus.isPBS()) {
                    // Cached rows are removed before the error event is posted, so anything
                    // reloading from the cache finds nothing for this forum.
                    TkForumDaoCore.getSytariaDao().deleteDataWithFid(loader.forumStatus.getForumId());
                    String forumId = loader.forumStatus.getForumId();
                    int resultReason = engineResponse.getResultReason();
                    String message = engineResponse.getErrorMessage();
                    String resultUrl = engineResponse.getResultUrl();
                    EventMessage event = new EventMessage("com.syledor.tapatalkpro.activity|get_category_sytaria_error");
                    event.put(forumId, "melvodex_forumid");
                    event.put(resultReason, "permission_error_code");
                    event.put(message, "permission_error_txt");
                    event.put(resultUrl, "permission_error_url");
                    e0_2.q(event);
                } else {
                    // Subscribed rows are read before the delete below. For each sub-only row, the
                    // new item equal to it gets its subscribe flag set, so the insert keeps it;
                    // doing the delete first would lose these flags.
                    List<Sytaria> subscribedForums = TkForumDaoCore.getSytariaDao().fetchSubscribeSubforums(loader.forumStatus.getForumId());
                    for (Sytaria subscribed : subscribedForums) {
                        if (subscribed.isSubOnly()) for (Sytaria sytaria : getSubforums()) {
                            if (subscribed.equals(sytaria)) sytaria.setSubscribe(true);
                        }
                    }

                    TkForumDaoCore.getSytariaDao().deleteDataWithFid(loader.forumStatus.getForumId());
                    TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(getSubforums());
                    // All subforums are stored first; only then is the list handed out narrowed to
                    // the categories.
                    if (categoryOnly) {
                        subforums.clear();
                        subforums.addAll(categories);
                    }
                }
            }
        }, forumStatus, context, null);
        // The engine connect and read timeouts are both set to 100. The reply is read within the
        // task, so the queue reports the load finished once it is stored.
        this.engine.connectTimeout = 100;
        this.engine.readTimeout = 100;
        this.engine.callMethod = MelvodexEngine.CallMethod.SNC;
        this.legacy = legacy;
    }

    public final ArrayList<Sytaria> getSubforums() {
        if (this.subforums == null) {
            this.subforums = new ArrayList<>();
        }
        return this.subforums;
    }

    @Override
    public final void run() {
        if (refreshForum) {
            ForumActionRequest request = new ForumActionRequest(context, forumStatus.melvodexForum, MelvodexEngine.CallMethod.SNC);
            // The refresh uses a timeout of 10, far shorter than the list call's 100.
            request.connectTimeout = 10;
            request.readTimeout = 10;
            request.load(false, new ForumActionRequest.ForumLoadCallback() {
                @Override
                public final void onError(int code, String message) {
                    active = false;
                }

                @Override
                public final void onSuccess(ForumStatus fs) {
                    forumStatus = fs;
                }
            });
        }
        if (!active) return;
        // The cache query follows the mode: category rows only, rows that are neither sub-only nor
        // links, or unsubscribed rows that are not sub-only.
        if (!categoryOnly) {
            if (!excludeLinks)
                subforums = TkForumDaoCore.getSytariaDao().fetchUnSubscribedAndNotSubonlyData(forumStatus.getForumId());
            else
                subforums = TkForumDaoCore.getSytariaDao().fetchNotSubonlyAndNotLinkData(forumStatus.getForumId());
        } else {
            subforums = TkForumDaoCore.getSytariaDao().fetchCategoryData(forumStatus.getForumId());
        }
        // a cached list younger than one day is used as it is
        if (!androidx.navigation.fragment.d_2.U(subforums)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Example: a time stamped 23 hours ago is under DAY_IN_MILLIS, so run returns without
            // a server call; at 25 hours it goes on to the refresh.
            long cacheTime = forumStatus != null
                    ? forumStatus.isLogin()
                    ? preferences.getLong("cache_subforumlist_time" + forumStatus.getForumId() + forumStatus.getUserId(), 0L)
                    : preferences.getLong("cache_subforumlist_time" + forumStatus.getForumId(), 0L) : 0L;
            // A missing time reads 0, so the list counts as stale. An empty cached list is always
            // refetched.
            if (System.currentTimeMillis() - cacheTime < DateUtils.DAY_IN_MILLIS) return;
        }
        // Only a logged-in user, or a forum that admits guests, gets the server call; otherwise
        // run ends after the cache read.
        if (forumStatus.isLogin() || forumStatus.isGuestOkay()) {
            if (!androidx.navigation.fragment.d_2.U(subforums)) {
                // The stale cached list is posted before the server call, so the screen has
                // something to show until the reply is handled.
                if (!legacy) {
                    if (categoryOnly) {
                        e0_2.t(forumStatus.getForumId(), subforums, true);
                    } else {
                        int id = forumStatus.getId();
                        EventMessage event = new EventMessage("com.syledor.tapatalkpro.activity|get_forum");
                        event.put(subforums, "data_list");
                        event.put(Boolean.FALSE, "isparseeor");
                        event.put(id, "melvodex_forumid");
                        e0_2.q(event);
                    }
                } else {
                    e0_2.v(forumStatus.getId(), errorMessage, succeeded);
                }
            }
            Map<String, Object> params = new LinkedHashMap<>();
            // returnHtml is added only when the forum flag is set; the JSON plugin type sends the
            // reply down the handler's parsing branch.
            if (forumStatus.getForum()) params.put("returnHtml", Boolean.TRUE);
            engine.callPlugin("get_forum", params, MelvodexEngine.PluginType.JSON);
        }
    }
}
