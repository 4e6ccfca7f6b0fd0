/*
 * Keeps only the application Context derived from the given one, never the caller's own context.
 */
package com.melvodex.base.network.action;

import android.content.Context;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }

}
