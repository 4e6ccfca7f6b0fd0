/*
 * Dismiss listener that sets the activity's dialogShowing flag back to false, so
 * ForumStatusDialogs can show another dialog after this one closes.
 */
package app.feed;

import android.content.DialogInterface;

import base.BaseActivity;

public final class ClearBusyOnDismiss implements DialogInterface.OnDismissListener {
    public final BaseActivity activity;

    public ClearBusyOnDismiss(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
