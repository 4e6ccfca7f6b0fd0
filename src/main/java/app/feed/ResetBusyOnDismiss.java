/*
 * Dismiss listener that clears the activity's dialogShowing flag when the status-259 dialog
 * closes, so handleStatus can show another dialog.
 */
package app.feed;

import android.content.DialogInterface;

import base.BaseActivity;

public final class ResetBusyOnDismiss implements DialogInterface.OnDismissListener {
    public final BaseActivity activity;

    public ResetBusyOnDismiss(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
