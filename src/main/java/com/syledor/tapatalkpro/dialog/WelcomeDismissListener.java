/*
 * Whenever the welcome dialog is dismissed, hands an editor of the private "per_prefs" preferences
 * and the welcome card key to c_2.h. A back press or an outside tap counts the same as a button.
 */
package com.syledor.tapatalkpro.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * However the welcome dialog closes, the time is kept, so it is not shown again for 30 days.
 */
public final class WelcomeDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public WelcomeDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        android.support.v4.media.c_2.h(activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit(),
                "feed_welcomecard_close_time");
    }
}
