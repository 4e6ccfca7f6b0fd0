/*
 * Keeps the application context of whatever context it is given, and declares a callback that
 * receives one registration result.
 */
package com.melvodex.base.network.action;

import android.content.Context;

public final class AppContextHolder2 {
    public final Context appContext;
    public interface ActionCallback {
        void onRegistered(Object result);
	}
    public AppContextHolder2(Context context) {
        this.appContext = context.getApplicationContext();
    }
}
