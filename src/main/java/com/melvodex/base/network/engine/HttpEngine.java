/*
 * Appends the requested common parameters to a URL, each URL-encoded. The first is joined with '?'
 * unless the URL already has one, the rest with '&'. The user id and token are added only while
 * the app session is logged in, so a signed-out call simply carries fewer parameters.
 */
package com.melvodex.base.network.engine;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import app.forum.core.LocaleUtils;
import session.UserSession;

/**
 * Adds the app's common parameters to an API URL: the device's (device_id, locale, device_type),
 * the app user's id (au_id) and token, as asked.
 */
public final class HttpEngine {
    public static String buildUrl(Context context, String url, boolean withUser, boolean withToken, boolean withDevice) {
        StringBuilder built = new StringBuilder(url);
        // The LinkedHashMap keeps the order device_id, locale, device_type, au_id, token. E.g. a
        // base URL with no '?', signed out and with device parameters, becomes
        // base?device_id=...&locale=...&device_type=android.
        for (Map.Entry<String, Object> param : commonParams(context, withUser, withToken, withDevice).entrySet()) {
            built.append(built.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=')
                    .append(Uri.encode(String.valueOf(param.getValue())));
        }
        return built.toString();
    }

    /** The parameter every request carries whatever its context, as a query string. */
    public static String getCommonParams() {
        return "device_type=android";
    }

    public static LinkedHashMap<String, Object> commonParams(Context context, boolean withUser, boolean withToken, boolean withDevice) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (withDevice) {
            params.put("device_id", LocaleUtils.getDeviceId(context));
            params.put("locale", LocaleUtils.getLocale(context));
            params.put("device_type", "android");
        }
        UserSession session = UserSession.getInstance();
        if (withUser && session.isLoggedIn()) {
            params.put("au_id", session.getAuId());
        }
        if (withToken && session.isLoggedIn()) {
            params.put("token", session.getToken());
        }
        return params;
    }
}
