/*
 * Applies a resolved rebranding config to a forum. When the ids match, it calls
 * forum.copyProperties with the manager's current forum, then caches the config with its write
 * time. It sets the ext, CMS URL and folder on the forum and saves the forum on a background
 * thread. Finally it has ByoLicenseHelper check the license using the holder's activity and
 * intent.
 */
package com.melvodex.base.network.action;

import android.content.Intent;

import app.byo.ActivityIntentHolder;
import app.byo.ByoLicenseHelper;
import app.AppContext;
import com.melvodex.base.cache.file.BaseCacheObject;
import com.melvodex.base.cache.file.RebrandingConfigCache;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import storage.AccountStore;
import forums.ForumManager;

public final class RebrandingCallback implements ActionContext.ActionListener {
    public final ForumSyncHelper helper;
    public final ForumSyncHelper.ForumSyncListener listener;

    public RebrandingCallback(ForumSyncHelper helper, ActivityIntentHolder listener) {
        this.helper = helper;
        this.listener = listener;
    }

    public final void onConfigResolved(MelvodexForum forum, RebrandingConfig config) {
        ForumManager manager = helper.forumStore;
        AppContext ctx = helper.appContext;
        MelvodexForum oldForum = manager.getForum(ctx);
        // copyProperties runs only when both forums exist and share an id; otherwise the forum is
        // used as received.
        if (forum != null && oldForum != null && oldForum.getId().equals(forum.getId())) {
            forum.copyProperties(oldForum);
        }

        String tag = AccountStore.cachePath(ctx);
        BaseCacheObject cache = new RebrandingConfigCache(config);
        // The cache entry is written even when config or forum is null, stamped with the current
        // time.
        cache.writeTime = System.currentTimeMillis();
        AccountStore.writeObject(cache, tag);

        if (null != forum && null != config) {
            forum.setExt(config.getExt());
            forum.setCms_url(config.getCmsUrl());
            forum.setFolder(config.getFolder());
        }
        try {
            // Saving runs on a new thread so this method does not wait on storage, and a failure
            // to start that thread is ignored.
            new Thread(new ForumSyncHelper.ForumRefreshTask(ctx, forum)).start();
        } catch (Exception e) {}

        if (null != listener) {
            ActivityIntentHolder activityHolder = (ActivityIntentHolder) listener;
            Intent intent = activityHolder.intent;
            ByoLicenseHelper.checkLicense(activityHolder.activity, intent, config, forum);
        }
    }

}
