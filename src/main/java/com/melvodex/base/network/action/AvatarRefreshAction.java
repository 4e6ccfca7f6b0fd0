/*
 * A Runnable whose run passes one fixed string to a static call and returns. The string is the
 * only input it uses.
 */
package com.melvodex.base.network.action;

import android.content.Context;

/**
 * Run after the account sync: tells the screens to show the user's avatar again.
 */
public final class AvatarRefreshAction implements Runnable {
    public final Context context;

    public AvatarRefreshAction(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        kotlinx.coroutines.e0_2.p("com.syledor.tapatalkpro.activity|update_avatar");
    }
}
