/*
 * Background fallback started by requestLicense that tries to continue from a cached rebranding
 * config while the network lookup runs. It loads the current forum and, if there is one, reads the
 * cache file. A cached config is used only if it is a purchase and passes the d_2.U check on its
 * tab list. After a one-second pause it calls checkLicense on the UI thread, unless a check has
 * already begun.
 */
package app.byo;

import android.app.Activity;
import android.content.Intent;

import androidx.navigation.fragment.d_2;

import forums.ForumManager;
import storage.AccountStore;
import com.melvodex.base.cache.file.RebrandingConfigCache;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumSyncHelper;

public final class RebrandingCheckTask implements Runnable {
    public final Activity activity;
    public final ForumSyncHelper actionResult;
    public final Intent intent;

    public RebrandingCheckTask(Activity activity, ForumSyncHelper forumSyncHelper, Intent intent) {
        this.activity = activity;
        this.actionResult = forumSyncHelper;
        this.intent = intent;
    }

    @Override
    public final void run() {
        final MelvodexForum melvodexForum = ForumManager.Holder.INSTANCE.getForum(this.activity);
        ForumSyncHelper forumSyncHelper = this.actionResult;
        RebrandingConfig rebrandingConfig = null;
        if (melvodexForum != null) {
            RebrandingConfig cachedConfig = null;
            String string = AccountStore.cachePath(forumSyncHelper.appContext);
            // A missing file, a read failure or an object of another type leaves cachedConfig
            // null, which ends the task without any action.
            if (AccountStore.exists(string)) {
                try {
                    Object cache = AccountStore.readObject(string);
                    if (cache != null && (cache instanceof RebrandingConfigCache)) {
                        cachedConfig = ((RebrandingConfigCache) cache).rebrandingConfig;
                    }
                } catch (Exception ignored) {
                }
            }
            if (cachedConfig != null && cachedConfig.isPurchase() && !d_2.U(cachedConfig.getTabList())) {
                rebrandingConfig = cachedConfig;
            }
        } else {
            forumSyncHelper.getClass();
        }
        final RebrandingConfig finalConfig = rebrandingConfig;
        if (melvodexForum != null && finalConfig != null) {
            // Wait a second and use the cached config only if no license check has started meanwhile.
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignored) {
            }
            // If the network path has already started checkLicense, returning here avoids a second
            // dialog or subscription.
            if (ByoLicenseHelper.checkInProgress) {
                return;
            }
            try {
                // checkLicense shows dialogs, so it is posted to the UI thread, and a failure to
                // post is ignored.
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        RebrandingCheckTask rebrandingCheckTask = RebrandingCheckTask.this;
                        ByoLicenseHelper.checkLicense(rebrandingCheckTask.activity, rebrandingCheckTask.intent, finalConfig, melvodexForum);
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }
}
