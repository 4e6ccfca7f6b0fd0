/*
 * Gates entry into the forum behind a license check that is driven by a rebranding config and a
 * forum record. checkLicense branches on the config. With no config or forum it asks
 * requestLicense for a fresh lookup, and a non-purchase gets an invalid-license dialog. A demo
 * gets a tip dialog whose button leads to verifyPurchase, and a purchase goes straight to
 * verifyPurchase. verifyPurchase runs ForumLicenseAction as an Observable and hands its Boolean to
 * ForumOpenSubscriber, which opens the forum. The static checkInProgress flag blocks repeat checks
 * and is read by RebrandingCheckTask.
 */
package app.byo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.navigation.fragment.d_2;

import app.AppContext;
import app.forum.core.StringUtils;
import forums.ForumManager;
import storage.AccountStore;
import text.StringHelper;
import logging.EventLogger;
import com.syledor.tapatalkpro.MelvodexApp;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ActionContext;
import com.melvodex.base.network.action.ActionResponseHandler;
import com.melvodex.base.network.action.ForumSyncHelper;
import com.melvodex.base.network.action.RebrandingCallback;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.HttpEngine;
import com.melvodex.iap.R;

import rx.Emitter;
import rx.Observable;

public final class ByoLicenseHelper {
    /**
     * Incremented each time checkLicense runs without a config or forum. Once it exceeds 1,
     * requestLicense denies access and resets it: the first such call gives 1 and a new lookup,
     * and the second gives 2 and a denial.
     */
    public static int failureCount = 0;
    /**
     * Set on entry to checkLicense and cleared only where requestLicense starts a new lookup, so
     * further checkLicense calls return at once until then. RebrandingCheckTask skips its cached
     * path while it is true.
     */
    public static boolean checkInProgress = false;

    public static void checkLicense(Activity activity, Intent intent, RebrandingConfig rebrandingConfig, MelvodexForum melvodexForum) {
        if (!checkInProgress) {
            checkInProgress = true;
            // Missing data counts as a failure, and requestLicense then either fetches again or,
            // after too many failures, denies access.
            if (melvodexForum == null || rebrandingConfig == null) {
                failureCount++;
                requestLicense(activity, intent);
                return;
            }
            // The purchase flag is tested before the demo flag, so a demo config that is not a
            // purchase is still rejected.
            if (!rebrandingConfig.isPurchase()) {
                showInvalidLicenseDialog(activity);
            } else if (rebrandingConfig.isDemo()) {
                // Dialogs are shown only on a live activity. Failures from show() are swallowed,
                // so a closing window does not crash the check.
                if (activity != null && !activity.isFinishing()) {
                    // The dialog is not cancelable, so the only way on is PurchaseClickListener,
                    // which calls verifyPurchase.
                    AlertDialog create = new AlertDialog.Builder(activity).setMessage(R.string.byo_demo_version_tip).setCancelable(false).setPositiveButton(R.string.dlg_positive_button, new PurchaseClickListener(activity, intent, rebrandingConfig, melvodexForum)).create();
                    try {
                        create.show();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                verifyPurchase(activity, intent, rebrandingConfig, melvodexForum);
            }
        }
    }

    /**
     * Also called directly by PurchaseClickListener, hence the repeated purchase check. On success
     * it starts ForumLicenseAction with a buffering emitter, subscribes ForumOpenSubscriber to its
     * result and records a forced session start.
     */
    public static void verifyPurchase(Activity activity, Intent intent, RebrandingConfig rebrandingConfig, MelvodexForum melvodexForum) {
        if (!rebrandingConfig.isPurchase()) {
            showInvalidLicenseDialog(activity);
        } else {
            Observable.create(new ForumLicenseAction(activity, melvodexForum), Emitter.BackpressureMode.BUFFER).subscribe(new ForumOpenSubscriber(activity, intent, rebrandingConfig, melvodexForum));
            trackSessionStart(true);
        }
    }

    /**
     * Parses the color preference once and caches it in d_2.e, where -1 means not yet parsed. A
     * missing, empty or unparseable value falls back to the default hex string.
     */
    public static int getThemeColor(Context context) {
        if (d_2.e == -1) {
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("prefernece.debug.byo.colorstyle_value", "#2e6fc2");
                if (!StringUtils.isEmpty(string)) {
                    try {
                        d_2.e = EventLogger.parseColor(string);
                    } catch (Exception ignored) {
                        // A parse failure resets the cache to -1 so that the fallback below
                        // applies.
                        d_2.e = -1;
                    }
                }
                if (d_2.e == -1) {
                    d_2.e = EventLogger.parseColor("#2e6fc2");
                }
                if (d_2.e == -1) {
                    d_2.e = EventLogger.parseColor("#2e6fc2");
                }
            } catch (Exception ignored) {
                // Any failure while reading preferences also lands on the default.
                d_2.e = EventLogger.parseColor("#2e6fc2");
            }
        }
        return d_2.e;
    }

    /**
     * Either denies access after repeated failures or starts a new config lookup. The lookup is an
     * HTTP request whose response goes through RebrandingCallback with an ActivityIntentHolder,
     * plus a background RebrandingCheckTask that may proceed from a cached config.
     */
    public static void requestLicense(Activity activity, Intent intent) {
        // After repeated failed lookups the cached config is dropped and access is denied.
        if (failureCount > 1) {
            // Reset so that counting starts again on a later launch.
            failureCount = 0;
            ForumManager.Holder.INSTANCE.getClass();
            // Deletes the file at AccountStore.cachePath, the same helper RebrandingCheckTask uses
            // to locate its cached config.
            AccountStore.delete(AccountStore.cachePath(AppContext.instance));
            if (activity != null && !activity.isFinishing()) {
                // The only button finishes the activity through FinishClickListener.
                AlertDialog create = new AlertDialog.Builder(activity).setTitle(R.string.byo_access_denied).setMessage(R.string.byo_access_denied_description).setCancelable(false).setPositiveButton(R.string.dlg_positive_button, new FinishClickListener(activity)).create();
                try {
                    create.show();
                } catch (Exception ignored) {
                }
            }
        } else {
            // Cleared so that the checkLicense call following this lookup is not ignored.
            checkInProgress = false;
            ForumSyncHelper forumSyncHelper = new ForumSyncHelper();
            ActivityIntentHolder activityIntentHolder = new ActivityIntentHolder(activity, intent);
            AppContext context = forumSyncHelper.appContext;
            ActionContext actionContext = new ActionContext(context);
            RebrandingCallback rebrandingCallback = new RebrandingCallback(forumSyncHelper, activityIntentHolder);
            // The rebranding id is appended as a raw query parameter after the URL built by
            // HttpEngine.
            String url = StringHelper.concat(HttpEngine.buildUrl(context, "https://apis.vendor.example/api/forum/byo/info", false, false, true), "&rebranding_id=YOUR_REBRANDING_ID");
            UrlCallHelper.requestUrl(context, url, new ActionResponseHandler(actionContext, rebrandingCallback));
            // Runs alongside the HTTP request. RebrandingCheckTask backs off if a check has
            // started by the time it wakes.
            new Thread(new RebrandingCheckTask(activity, forumSyncHelper, intent)).start();
        }
    }

    /**
     * Drops the cached config file first. It then shows a non-cancelable dialog whose button opens
     * the app's store page and finishes the activity.
     */
    public static void showInvalidLicenseDialog(Activity activity) {
        ForumManager.Holder.INSTANCE.getClass();
        AccountStore.delete(AccountStore.cachePath(AppContext.instance));
        if (activity != null && !activity.isFinishing()) {
            AlertDialog create = new AlertDialog.Builder(activity).setTitle(R.string.byo_invalid_license).setMessage(R.string.byo_invalid_license_description).setCancelable(false).setPositiveButton(R.string.dlg_positive_button, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    Activity activity2 = activity;
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=com.example.forumapp"));
                        // Falls back to the web store URL when no app handles the market scheme.
                        // Any launch failure is ignored, and the activity still finishes.
                        if (intent.resolveActivity(activity2.getPackageManager()) != null) {
                            activity2.startActivity(intent);
                        } else {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.forumapp"));
                            activity2.startActivity(intent);
                        }
                    } catch (Exception ignored) {
                    }
                    activity2.finish();
                }
            }).create();
            try {
                create.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends a Start_Session event at most once per 86,400,000 ms (24 hours) unless force is set.
     * For example, a stored stamp 25 hours old passes and one 23 hours old does not; a missing
     * stamp reads as 0 and passes. The new stamp is written before the event is tracked.
     */
    public static void trackSessionStart(boolean force) {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MelvodexApp.instance);
        if (force || currentTimeMillis - defaultSharedPreferences.getLong("byo_last_flurry_start_session", 0L) > 86400000) {
            defaultSharedPreferences.edit().putLong("byo_last_flurry_start_session", currentTimeMillis).apply();
            MelvodexTracker.getInstance().trackEvent("Start_Session_" + EventLogger.formatUrl("https://www.community-site.example/board"));
        }
    }
}
