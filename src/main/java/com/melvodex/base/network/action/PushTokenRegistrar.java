/*
 * Registers this device's push identity with a logging server. The AppContext flag
 * useInstallationId chooses the mode: requestPushToken and registerToken return at once when it is
 * set, and registerInstallationId acts only when it is set. In token mode, the token is fetched on
 * the IO scheduler, saved, and sent by a GET request with the older device id and older token when
 * they differ. The response goes to PushTokenCallback, which is given a RegistTokenCallback.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsApi;

import app.forum.core.AppLogger;
import app.forum.core.DebugLog;
import app.forum.core.LocaleUtils;
import app.forum.core.StringUtils;
import app.AppContext;
import session.UserSession;
import com.melvodex.base.network.engine.HttpEngine;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;

public final class PushTokenRegistrar {
    public static void requestPushToken(Context context) {
        try {
            // In installation-id mode, no push token is fetched here.
            if (AppContext.instance.useInstallationId) {
                return;
            }

            // subscribeOn(Schedulers.io()) runs FirebaseTokenAction off the calling thread, and
            // BUFFER queues emitted values while the subscriber falls behind.
            Observable.create(new FirebaseTokenAction(context), Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new FirebaseTokenSubscriber());
        } catch (Exception e) {}
    }

    public static void registerInstallationId(Context context, String token) {
        AppContextHolder holder = new AppContextHolder(context);
        if (AppContext.instance.useInstallationId) {
            // The id lookup is asynchronous, and InstallationIdListener receives its outcome
            // together with the holder and token.
            FirebaseApp app = FirebaseApp.getInstance();
            Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.");
            ((FirebaseInstallations) app.get(FirebaseInstallationsApi.class)).getId()
                    .addOnCompleteListener(new InstallationIdListener(holder, token));
        }
    }

    public static void registerToken(Context context, String push) {
        if (AppContext.instance.useInstallationId) {
            return;
        }
        // A token that StringUtils.isEmpty rejects is not saved, so any earlier
        // firebase_push_token value remains.
        if (!StringUtils.isEmpty(push)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("firebase_push_token", push).apply();
        }
        AppContextHolder2 appContextHolder = new AppContextHolder2(context);
        RegistTokenCallback callback = new RegistTokenCallback(context);

        final Context context2 = appContextHolder.appContext;
        // Without an application context, the method stops before any request.
        if (context2 == null) {
            return;
        }
        if (UserSession.getInstance().isLoggedIn()) {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context2);
            final long time = pref.getLong("latest_regist_token_time_964", 0);
            final long current = System.currentTimeMillis();
        }
        // An empty token stops here, after the context check and before any URL is built.
        if (StringUtils.isEmpty(push)) {
            return;
        }

        String url = HttpEngine.buildUrl(context2, "https://log.melvodex.com/register_token.php", true, false, true);
        url = url + "&push_token=" + push;

        String unique_id = LocaleUtils.getDeviceId(context2);
        String old_unique_id = LocaleUtils.getAndroidId(context2);
        // old_device_id is added only when an Android id exists and differs from the device id.
        // Ids a and b add it, while a and a do not.
        if (!StringUtils.isEmpty(old_unique_id) && !old_unique_id.equals(unique_id)) {
            StringBuilder param = new StringBuilder("&old_device_id=");
            param.append(kotlin.reflect.q_2.t(old_unique_id));
            url += param.toString();
        }

        String oldRegId = (String) PreferenceManager.getDefaultSharedPreferences(context2)
                .getString("old_regId", "");

        // old_push_token is added only when a stored old_regId exists and differs from the current
        // token; the default empty string skips it.
        if (!StringUtils.isEmpty(oldRegId) && !oldRegId.equals(push)) {
            url += "&old_push_token=" + oldRegId;
        }

        DebugLog.log(2, "push", push);
        AppLogger.debug("push", "registToken url " + url);
        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(context2);
        // The response goes to PushTokenCallback with the holder, the token and the
        // RegistTokenCallback created above.
        okTkAjaxAction.getObject(url,
                new PushTokenCallback(appContextHolder, push, callback));
    }
}
