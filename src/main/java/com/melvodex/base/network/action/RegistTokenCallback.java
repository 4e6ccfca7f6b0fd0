/*
 * Records the outcome of token registration in default shared preferences. A non-null result sets
 * is_connecte_service to true and, when a user is logged in, passes an editor and the
 * latest_regist_token_time_964 key to c_2.h. A null result sets the flag to false.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.forum.core.DebugLog;
import session.UserSession;

public final class RegistTokenCallback implements AppContextHolder2.ActionCallback
{
    public final Context context;

    public RegistTokenCallback(Context c) {
        context = c;
    }

    @Override
    public void onRegistered(Object result) {
        if (result != null) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean("is_connecte_service", true).apply();
            // This key is the one registerToken reads for logged-in users.
            if (UserSession.getInstance().isLoggedIn()) {
                final SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(context).edit();
                android.support.v4.media.c_2.h(editor, "latest_regist_token_time_964");
            }
            // result.toString is reached only on this non-null branch.
            DebugLog.log(2, "push", "registToken callback" + result.toString());
        } else {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean("is_connecte_service", false).apply();
        }
    }
}
