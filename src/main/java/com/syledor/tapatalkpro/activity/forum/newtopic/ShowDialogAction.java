/*
 * Shows EditTitlePrefixActivity's progress dialog unless the activity is finishing or the dialog
 * is already visible, so repeated calls show it only once.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import rx.functions.Action0;

public final class ShowDialogAction implements Action0 {
    public final EditTitlePrefixActivity activity;

    public ShowDialogAction(EditTitlePrefixActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call() {
        if (!(activity.isFinishing() || activity.progressDialog.isShowing())) {
            activity.progressDialog.show();
        }
    }
}
