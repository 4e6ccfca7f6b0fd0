package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import app.forum.core.StringUtils;
import app.forum.core.SytariaSearch;
import forums.ForumManager;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;

/**
 * Sends sytaria subscribe and unsubscribe requests and keeps the local sytaria and forum caches
 * matching them.
 */
public final class SubscriptionManager implements EngineCallback {
    public final Context context;
    public final ForumManager forumCache = ForumManager.Holder.INSTANCE;
    public MelvodexEngine engine;
    /**
     * Set by the caller before an engine call; onResponse ignores replies while it is null.
     */
    public SubscriptionCallback callback;

    public SubscriptionManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when no application context is available.
        this.context = applicationContext != null ? applicationContext : context;
    }

    @Override
    public final void onResponse(EngineResponse engineResponse) {
        if (this.callback == null) {
            return;
        }
        if (engineResponse.isSuccess()) {
            this.callback.getClass();
        } else {
            this.callback.getClass();
        }
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final void onStateChanged(boolean z) {
    }

    /**
     * Unsubscribes through the forum's own API. A null status does nothing, and the call is only
     * made at API level 3 or higher with subscription support.
     */
    public final void syncUnsubscribe(Sytaria sytaria, ForumStatus forumStatus) {
        if (forumStatus == null) {
            return;
        }
        // A new engine is built on every call, so each request gets its own engine.
        this.engine = new MelvodexEngine(this, forumStatus, this.context, null);
        if (forumStatus.getApiLevel() >= 3 && forumStatus.isSubscribeForum()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(sytaria.getSytariaId());
            this.engine.call("unsubscribe_forum", arrayList);
        }
    }

    /**
     * Registers the subscription with the server without waiting for a reply, then marks the
     * sytaria subscribed locally. A null forum does nothing.
     */
    public final void subscribe(Sytaria sytaria, MelvodexForum melvodexForum) {
        if (melvodexForum != null) {
            // The name is URL-encoded because it is user text placed in a query string.
            String encodedName = StringUtils.encode(sytaria.getName());
            int id = melvodexForum.getId();
            String sytariaId = sytaria.getSytariaId();
            boolean isSubOnly = sytaria.isSubOnly();
            Context context = this.context;
            String baseUrl = com.melvodex.base.network.engine.ApiUrls.appendCommonParams(context, "https://api.forumapp.example/api/user/sub_forum/add", true, true, true);
            StringBuilder builder = new StringBuilder(String.valueOf(baseUrl)).append("&fid=").append(id).append("&sfid=").append(sytariaId);
            android.support.v4.media.c_2.k(builder, "&name=", encodedName, "&sub_only=");
            // With push=1 and sub_only as "1" or "0", the tail of the URL reads, for example,
            // &name=x&sub_only=0&push=1.
            UrlCallHelper.requestUrl(context, builder.append(isSubOnly ? "1" : "0").append("&push=1").toString(), null);
            AbstractDao sytariaDao = TkForumDaoCore.getSytariaDao();
            sytaria.setSubscribe(Boolean.TRUE);
            sytariaDao.insertOrReplace(sytaria);
            int id2 = melvodexForum.getId();
            // Checked before saveForum, so it tells whether the forum was cached before this call.
            boolean hasForum = this.forumCache.hasForum(id2);
            this.forumCache.saveForum(melvodexForum);
            if (hasForum) {
                // Runs only for forums that were already cached.
                kotlinx.coroutines.e0_2.s(String.valueOf(melvodexForum.getId()), true);
            }
        }
    }

    /**
     * Sends the delete request, then clears the local flag only if the sytaria is recorded as
     * subscribed. A null forum or sytaria does nothing.
     */
    public final void unsubscribe(Sytaria sytaria, MelvodexForum melvodexForum) {
        if (melvodexForum != null && sytaria != null) {
            String forumId = melvodexForum.getId().toString();
            String sytariaId = sytaria.getSytariaId();
            Context context = this.context;
            UrlCallHelper.requestUrl(context, android.support.v4.media.c_2.f(com.melvodex.base.network.engine.ApiUrls.appendCommonParams(context, "https://api.forumapp.example/api/user/sub_forum/delete", true, true, true), "&fid=", forumId, "&sfid=", sytariaId), null);
            ArrayList<Sytaria> subscribedSubforums = SytariaSearch.getSubscribedSubforums(melvodexForum.getId().intValue());
            if (SytariaSearch.isSubscribed(melvodexForum.getId().intValue(), sytaria.getSytariaId())) {
                // The index is computed and then not used.
                subscribedSubforums.indexOf(sytaria);
                AbstractDao sytariaDao = TkForumDaoCore.getSytariaDao();
                sytaria.setSubscribe(Boolean.FALSE);
                sytariaDao.insertOrReplace(sytaria);
                // Updates the forum cache only, unlike subscribe, which saves the forum.
                this.forumCache.saveForum(melvodexForum);
            }
        }
    }

    public interface SubscriptionCallback {
    }
}
